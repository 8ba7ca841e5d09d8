/*
 * Reads an identity-document chip over NFC and uploads what it reads. onCreate checks the document
 * number and dates from the app configuration, then sets up the reporter, the locale, a
 * once-per-second timer and the foreground-dispatch parameters, and registers an upload callback.
 * Foreground dispatch is switched on in onResume and off in onPause, so tags reach onNewIntent
 * only while this screen is in front. There a ReadTask is started on the tag's IsoDep connection
 * with a BacInfo built from the same values. Helper objects receive this activity and reach its
 * state through the static accessors; finishWithCode answers the caller with a mapped result code
 * before closing.
 */
package com.drabelio.nfc;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadItem;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.BioUploadService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;
import com.drabelio.builder.bac.BacInfo;
import com.drabelio.builder.reader.ReadTask;
import com.drabelio.builder.report.ReportListener;
import com.drabelio.builder.report.Reporter;
import com.drabelio.builder.upload.BlobPacker;
import com.drabelio.builder.upload.UploadClient;
import com.drabelio.builder.upload.Uploader;
import com.drabelio.nfc.api.BacData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import action.ScanRunnable;
import config.BlobSettings;
import scan.ResultCode;
import scan.ScanResult;
import util.ContextUtils;
import viewload.ViewLoadServiceHolder;
import drabelio.ap.com.toolkit.R2;
import drabelio.ap.com.toolkit.ui.DialogHelper;

public class NFCScanActivity extends BioFragmentContainer {
    /**
     * Shows the upload progress dialog and the error alerts. showSystemError checks isShowing on
     * it so a second alert is not stacked on an open one.
     */
    protected DialogHelper dialogHelper;
    /**
     * Built in onCreate only when NFC is present and enabled, together with intentFilters and
     * techLists, and handed to enableForegroundDispatch in onResume.
     */
    public PendingIntent pendingIntent;
    public IntentFilter[] intentFilters;
    public String[][] techLists;
    public ObjectAnimator animator;
    public TextView titleText;
    public TextView hintText;
    public ProgressBar progressBar;
    public View cancelButton;
    public ImageView nfcIcon;
    public ReadTask readTask;
    public Uploader uploader;
    public String docType;
    public Reporter reporter;
    /**
     * Taken from System.currentTimeMillis after validation; cancel records and finishWithCode
     * subtract it to report the elapsed milliseconds.
     */
    public long startTime;
    public ScanResult result;
    /**
     * Advanced by nextTick, which returns the old value, so a fresh counter yields 0, 1, 2 on
     * successive calls.
     */
    public int tick = 0;
    /**
     * Created once and reused if already set, then scheduled on a Timer that onCreate does not
     * keep, so getTimerTask is the only handle left to it.
     */
    public ScanTimerTask timerTask;
    public BacData bacData;
    public NfcAdapter nfcAdapter;
    /**
     * Keys left out of the personInfo JSON in uploadScanData; FACE_IMAGE is added there on each
     * upload, and because the set lives on the activity, entries persist across uploads.
     */
    HashSet<String> excludedKeys = new HashSet<String>();

    public static ScanResult setResult(NFCScanActivity activity, ScanResult result) {
        activity.result = result;
        return result;
    }

    public static TimerTask getTimerTask(NFCScanActivity activity) {
        return activity.timerTask;
    }

    public static ScanResult getResult(NFCScanActivity activity) {
        return activity.result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String parameters;
        String str;
        super.onCreate(savedInstanceState);
        setContentView(com.drabelio.builder.R.layout.activity_nfc_hint_view);
        this.titleText = (TextView) findViewById(com.drabelio.builder.R.id.dialog_content_title);
        this.hintText = (TextView) findViewById(com.drabelio.builder.R.id.nfc_hint);
        this.cancelButton = findViewById(com.drabelio.builder.R.id.cancel);
        this.progressBar = (ProgressBar) findViewById(com.drabelio.builder.R.id.progress_bar_h);
        this.nfcIcon = (ImageView) findViewById(com.drabelio.builder.R.id.nfc_icon);
        this.dialogHelper = new DialogHelper(this);
        // Portrait orientation is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        // Without a launch intent the whole configuration check is skipped and bacData stays
        // unset.
        if (getIntent() != null) {
            String mAppTag = getIntent().getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
            BioLog.d("ZLZNFC", "onCreate: " + ("mAppTag " + mAppTag));
            BioServiceManager currentInstance = BioServiceManager.getCurrentInstance();
            // With no service manager or app manager the screen just closes, without going through
            // finishWithCode, so no result code is sent back.
            if (currentInstance == null) {
                BioLog.e("ZLZNFC", "onCreate: " + "FAIL_MAYBE_DOUBLE_CLICK, internal error ");
                finish();
                return;
            }
            BioAppManager mBioAppManager = currentInstance.getBioService(BioAppManager.class);
            if (mBioAppManager == null) {
                BioLog.e("ZLZNFC", "onCreate: " + "FAIL_MAYBE_DOUBLE_CLICK, internal error ");
                finish();
                return;
            }
            mBioAppDescription = mBioAppManager.getBioAppDescription(mAppTag);
            if (mBioAppDescription == null || mBioAppDescription.getCfg() == null) {
                BioLog.e("ZLZNFC", "onCreate: " + "FAIL_MAYBE_CONFIG_NULL, will not occur error ");
                return;
            }
            // The app configuration is JSON text that is mapped onto BacData fields such as
            // documentNumber, dateOfBirth, dateOfExpiry, docType and cardImage.
            this.bacData = JSON.parseObject(mBioAppDescription.getCfg(), BacData.class);
            if (this.bacData == null) {
                BioLog.e("ZLZNFC", "onCreate: " + "FAIL_PARAM, will not occur error ");
                return;
            }
            String docNumber = this.bacData.documentNumber;
            String dateOfBirth = this.bacData.dateOfBirth;
            String expiringDate = this.bacData.dateOfExpiry;
            // The dates are only converted to check that they are valid MRZ dates (yyMMdd)
            boolean validate = true;
            // The document number may contain only ASCII letters and digits, and each date only
            // digits and slashes. An empty value or any other character fails the check without
            // trying the date conversion.
            if (TextUtils.isEmpty(docNumber) || TextUtils.isEmpty(dateOfBirth) || TextUtils.isEmpty(expiringDate) || !docNumber.matches("^[a-z0-9A-Z]+$") || !dateOfBirth.matches("^[/0-9]+$") || !expiringDate.matches("^[/0-9]+$")) {
                validate = false;
            } else {
                try {
                    // Only the slash form yyyy/MM/dd is converted. For example "1990/03/15"
                    // becomes "900315", while "19900315" is left unchanged and then fails the
                    // six-character length test below.
                    if (dateOfBirth.contains("/")) {
                        dateOfBirth = new SimpleDateFormat("yyMMdd", Locale.US).format(new SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(dateOfBirth));
                    }
                    if (expiringDate.contains("/")) {
                        str = "yyMMdd";
                        Locale locale = Locale.US;
                        parameters = new SimpleDateFormat(str, locale).format(new SimpleDateFormat("yyyy/MM/dd", locale).parse(expiringDate));
                    } else {
                        parameters = expiringDate;
                    }
                    // Accepts at most nine document-number characters and exactly six characters
                    // for each converted date. A parse failure in either date also lands in the
                    // catch below and marks the data invalid.
                    if (docNumber.length() > 9 || dateOfBirth.length() != 6 || parameters.length() != 6) {
                        validate = false;
                    }
                } catch (Exception e) {
                    validate = false;
                }
            }
            if (!validate) {
                BioLog.d("ZLZNFC", "onCreate: invalid mBacData");
                // Runs before the reporter is created further down, which is why finishWithCode
                // checks the reporter for null.
                finishWithCode(2001);
                return;
            }
        }
        Timer timer = new Timer();
        this.tick = 0;
        if (this.timerTask == null) {
            this.timerTask = new ScanTimerTask(this, 0);
        }
        // A delay of 0 and a period of 1000 ms run the task immediately and then about once a
        // second, catching up if a run is late.
        timer.scheduleAtFixedRate(this.timerTask, 0, 1000);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.startTime = System.currentTimeMillis();
        BioServiceManager.getCurrentInstance().putBioService(ReportListener.class.getName(), ReportListener.class);
        // The ekycId defaults to an empty string when the shared preferences have no entry.
        String ekycId = PreferenceManager.getDefaultSharedPreferences(this).getString("ekycId", "");
        this.reporter = new Reporter(ekycId);
        String configPath = PreferenceManager.getDefaultSharedPreferences(this).getString("configPath", "");
        String locale2 = PreferenceManager.getDefaultSharedPreferences(this).getString("locale", "en-US");
        // The preference string is turned into a Locale. "en-US" splits into language "en" and
        // country "US", "fr" has no dash and becomes new Locale("fr"), and "en-" splits to one
        // part. Three or more parts, such as "a-b-c", fall back to the first locale of the current
        // configuration.
        if (locale2 != null) {
            try {
                Configuration sysConf = getResources().getConfiguration();
                Locale locale3 = null;
                if (locale2.contains("-")) {
                    String[] localeParts = locale2.split("-");
                    if (localeParts.length == 2) {
                        locale3 = new Locale(localeParts[0], localeParts[1]);
                    } else if (localeParts.length == 1) {
                        locale3 = new Locale(localeParts[0]);
                    } else {
                        locale3 = getResources().getConfiguration().getLocales().get(0);
                    }
                } else {
                    locale3 = new Locale(locale2);
                }
                sysConf.setLocale(locale3);
                // Pushes the chosen locale into the base context's resources so that strings
                // loaded afterwards use it; any failure is only logged and the scan goes on.
                getBaseContext().getResources().updateConfiguration(sysConf, getResources().getDisplayMetrics());
            } catch (Exception e2) {
                BioLog.e(e2);
            }
        }
        Reporter startReporter = this.reporter;
        BacData startData = this.bacData;
        // The start event is sent only when the reporter has a listener. It carries the raw
        // configuration values, not the converted yyMMdd dates.
        if (startReporter.listener != null) {
            HashMap<String, String> startParams = new HashMap<>();
            startParams.put("dateOfBirth", startData.dateOfBirth);
            startParams.put("dateOfExpirty", startData.dateOfExpiry);
            startParams.put("documentNumber", startData.documentNumber);
            startParams.put("ekycId", startReporter.ekycId);
            startParams.put("configPath", configPath);
            startParams.put("locale", locale2);
            startReporter.listener.report("startNFC", startParams);
        }
        TextView textView = this.titleText;
        ViewLoadService mViewLoadService = ViewLoadServiceHolder.getService();
        // Each text is taken from the view-load service when one is registered, falling back to
        // the built-in English text otherwise.
        textView.setText(mViewLoadService == null ? "Ready to Scan" : mViewLoadService.getString("znfc_start_read_title", R.string.znfc_start_read_title));
        TextView textView2 = this.hintText;
        ViewLoadService mViewLoadService2 = ViewLoadServiceHolder.getService();
        textView2.setText(mViewLoadService2 == null ? "Place phone touching the chip area and keep still.." : mViewLoadService2.getString("znfc_start_read_sub_title", R.string.znfc_start_read_sub_title));
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
        if (this.nfcAdapter == null) {
            ViewLoadService mViewLoadService3 = ViewLoadServiceHolder.getService();
            Toast.makeText(this, mViewLoadService3 == null ? "the device not support nfc." : mViewLoadService3.getString("znfc_device_not_support", R.string.znfc_device_not_support), 0).show();
            finishWithCode(2005);
        } else if (!this.nfcAdapter.isEnabled()) {
            // Opens the system NFC settings and then ends this screen at once, so the user has to
            // start the scan again after turning NFC on.
            startActivity(new Intent("android.settings.NFC_SETTINGS"));
            finishWithCode(2004);
        } else {
            int flag = 0;
            // From API 31 a PendingIntent must state its mutability. It is made mutable here so
            // the system can add the discovered tag to the intent it delivers.
            if (Build.VERSION.SDK_INT >= 31) {
                flag = 0 | PendingIntent.FLAG_MUTABLE;
            }
            this.pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NFCScanActivity.class).addFlags(536870912), flag);
            // Each inner tech array must be fully supported by a tag, and the outer array accepts
            // any one of them, so a tag offering IsoDep, NfcA or NfcB is dispatched here.
            this.intentFilters = new IntentFilter[]{new IntentFilter("android.nfc.action.TECH_DISCOVERED")};
            this.techLists = new String[][]{new String[]{IsoDep.class.getName()}, new String[]{NfcA.class.getName()}, new String[]{NfcB.class.getName()}};
        }
        this.uploader = new Uploader(BioServiceManager.getCurrentInstance(), mBioAppDescription);
        BioUploadService mBioUploadService = BioServiceManager.getCurrentInstance().getBioService(BioUploadService.class);
        // The upload service is cleared before this activity's callback is added. Upload results
        // started by uploadScanData come back through UploadResponseCallback.
        mBioUploadService.clearUp();
        mBioUploadService.addCallBack(new UploadResponseCallback(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each rejected intent is both logged to the reporter and shown briefly as a toast, and no
        // read is started.
        if (intent == null || intent.getExtras() == null) {
            this.reporter.log(this.bacData, "intent is null");
            Toast.makeText(this, "intent is null.", 0).show();
        } else if (!"android.nfc.action.TECH_DISCOVERED".equals(intent.getAction())) {
            this.reporter.log(this.bacData, "intent.getAction error : " + intent.getAction());
            Toast.makeText(this, "intent.getAction error : " + intent.getAction(), 0).show();
        } else {
            this.reporter.log(this.bacData, "onNewIntent");
            // The tag comes from the NfcAdapter.EXTRA_TAG extra that foreground dispatch adds to
            // the pending intent.
            Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                Toast.makeText(this, "tag is null.", 0).show();
                this.reporter.log(this.bacData, "tag is null");
                return;
            }
            TextView textView = this.titleText;
            ViewLoadService mViewLoadService = ViewLoadServiceHolder.getService();
            textView.setText(mViewLoadService == null ? "Scanning..." : mViewLoadService.getString("znfc_reading_title", R.string.znfc_reading_title));
            TextView textView2 = this.hintText;
            ViewLoadService mViewLoadService2 = ViewLoadServiceHolder.getService();
            textView2.setText(mViewLoadService2 == null ? "Please keep still while reading..." : mViewLoadService2.getString("znfc_reading_sub_title", R.string.znfc_reading_sub_title));
            this.progressBar.setVisibility(0);
            // IsoDep.get returns null when the tag does not support IsoDep, and in that case no
            // read task is created.
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                this.reporter.log(this.bacData, "isoDep is null");
                Toast.makeText(this, "isoDep is null.", 0).show();
                return;
            }
            // Uses the configured values as stored, so the slash-form dates checked in onCreate
            // reach BacInfo unconverted.
            BacInfo bacInfo = new BacInfo(this.bacData.documentNumber, this.bacData.dateOfBirth, this.bacData.dateOfExpiry);
            BioLog.d("ZLZNFC", "mDocType: " + this.bacData.docType);
            this.docType = this.bacData.docType;
            this.readTask = new ReadTask(isoDep, bacInfo, this.docType, this.reporter, new ScanStateCallback(this));
            // A new ReadTask replaces the field on every tag discovery. onDestroy cancels only the
            // most recent one.
            this.readTask.execute(new Void[0]);
        }
    }

    public static ObjectAnimator setAnimator(NFCScanActivity activity, ObjectAnimator animator) {
        activity.animator = animator;
        return animator;
    }

    public static void finishActivityWithCode(NFCScanActivity activity, int code) {
        activity.finishWithCode(code);
    }

    public static View getCancelButton(NFCScanActivity activity) {
        return activity.cancelButton;
    }

    /**
     * Moves the SOD and DG1/DG2 entries out of the read data into a separate map.
     * Returns null when none of them is present.
     */
    public static HashMap extractSecurityData(Map data) {
        HashMap<String, String> security = new HashMap<>();
        String sod = (String) data.remove("SECURITY_SOD");
        if (sod != null) {
            security.put("sod", sod);
        }
        String dg1 = (String) data.remove("SECURITY_DG1");
        if (dg1 != null) {
            security.put("dg1", dg1);
        }
        String dg2 = (String) data.remove("SECURITY_DG2");
        if (dg2 != null) {
            security.put("dg2", dg2);
        }
        if (security.isEmpty()) {
            return null;
        }
        return security;
    }

    /**
     * Packs the face image, person info, optional card image and security data into a blob and uploads it.
     */
    public static void uploadScanData(NFCScanActivity activity, ScanResult scanResult) {
        // Expects scanResult.data to hold FACE_IMAGE as Base64 text, because that entry is decoded
        // into the first blob element with no check.
        activity.dialogHelper.showProgressDialog("", false, null, true);
        ArrayList<BlobElem> blobElems = new ArrayList<>();
        BlobElem faceElem = new BlobElem();
        faceElem.a = "znfc";
        faceElem.e = Base64.decode((String) scanResult.data.get("FACE_IMAGE"), Base64.NO_WRAP);
        faceElem.b = "faceImage";
        blobElems.add(faceElem);
        BlobElem personElem = new BlobElem();
        personElem.a = "znfc";
        Map data = scanResult.data;
        activity.excludedKeys.add("FACE_IMAGE");
        HashMap<String, String> personInfo = new HashMap<>();
        // Copies every remaining data entry as a string pair, so any security entries that were
        // not removed beforehand also end up in personInfo.
        for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!activity.excludedKeys.contains(key)) {
                personInfo.put(key, value);
            }
        }
        personElem.e = JSON.toJSONString(personInfo).getBytes();
        personElem.b = "personInfo";
        blobElems.add(personElem);
        // The card image element is added only when the configuration carries a non-empty Base64
        // cardImage. Otherwise the blob has just the face and person elements, plus security when
        // present.
        if (!TextUtils.isEmpty(activity.bacData.cardImage)) {
            BlobElem cardElem = new BlobElem();
            cardElem.a = "znfc";
            cardElem.e = Base64.decode(activity.bacData.cardImage, Base64.NO_WRAP);
            cardElem.b = "cardImage";
            blobElems.add(cardElem);
        } else {
            BioLog.d("ZLZNFC", "cardImage is empty.");
        }
        Map security = scanResult.security;
        if (security != null && !security.isEmpty()) {
            BlobElem securityElem = new BlobElem();
            securityElem.a = "znfc";
            securityElem.e = JSON.toJSONString(scanResult.security).getBytes();
            securityElem.b = "security";
            blobElems.add(securityElem);
        }
        BlobElem[] elems = blobElems.toArray(new BlobElem[blobElems.size()]);
        BlobPacker packer = new BlobPacker(BlobSettings.getInstance().getBlobConfig());
        Meta meta = new Meta();
        meta.a = "znfc";
        meta.d = new HashMap<>();
        // The packed bytes become the upload content, and the packer's key is sent alongside them
        // as contentSig on the upload item.
        byte[] content = packer.pack(elems, meta);
        Uploader uploader = activity.uploader;
        byte[] key = packer.getKey();
        packer.isUTF8();
        UploadClient uploadClient = uploader.uploadClient;
        BioUploadItem item = new BioUploadItem();
        item.content = content;
        item.bisToken = "mBisToken";
        item.contentSig = key;
        item.isNeedSendResponse = true;
        uploadClient.uploadService.upload(item);
        Reporter reporter = activity.reporter;
        long payloadSize = content.length;
        reporter.uploadStartTime = System.currentTimeMillis();
        HashMap<String, String> uploadParams = new HashMap<>();
        // Reports the payload size in kibibytes as a float, so 2048 bytes is reported as "2.0".
        uploadParams.put("payload", String.valueOf(payloadSize / 1024.0F));
        ReportListener listener = reporter.listener;
        if (listener != null) {
            listener.report("uploadStart", uploadParams);
        }
    }

    public static void cancelScan(NFCScanActivity activity) {
        // Records the elapsed time since startTime under CANCEL and releases the reporter before
        // finishing with code 3000, the same sequence as onBackPressed.
        activity.reporter.record("CANCEL", System.currentTimeMillis() - activity.startTime);
        Reporter.release(activity);
        activity.finishWithCode(3000);
    }

    public static void onScanFailed(NFCScanActivity activity, int code) {
        // Waits 800 ms after the failure before the ScanRunnable, given the code and 5, runs on
        // the icon's message queue.
        activity.nfcIcon.postDelayed(new ScanRunnable(code, 5, activity), 800L);
    }

    /**
     * Broadcasts a failed result built from the upload result.
     */
    public static void sendUploadFailure(NFCScanActivity activity, BioUploadResult uploadResult) {
        // The response uses result 500 and takes its subcode and sub-message from the upload
        // result; the sub-message also serves as the result message.
        BioResponse response = new BioResponse();
        response.subCode = uploadResult.subCode;
        response.subMsg = uploadResult.subMsg;
        response.setResultMessage(response.subMsg);
        response.setResult(500);
        response.setTag(activity.mBioAppDescription.getTag());
        response.setTag(activity.mBioAppDescription.getTag());
        Intent intent = new Intent("com.drabelio.mobile.security.bio.action.callback");
        Bundle bundle = new Bundle();
        // The response travels as JSON text in one string extra of an intent carrying the callback
        // action.
        bundle.putString("com.drabelio.mobile.security.bio.action.intent.rev", JSON.toJSONString(response));
        intent.putExtras(bundle);
        activity.mLocalBroadcastManager.c(intent);
    }

    public static void handleNetworkError(NFCScanActivity activity, String detail) {
        Log.d("ZLZNFC", "handleNetWorkError: ");
        // Debuggable builds append the failure detail to the message, and release builds show the
        // generic message only. The same text is reported before the alert opens.
        String message = ContextUtils.isDebuggable(activity) ? R2.string.network_error_msg() + " " + detail : R2.string.network_error_msg();
        activity.reporter.reportError(message);
        // Opens an alert with a retry button and an exit button, each given its own
        // NetworkErrorClickListener, one with mode 0 and the other with mode 1.
        activity.dialogHelper.alert(R2.string.network_error_title(), message, R2.string.network_error_retry(), new NetworkErrorClickListener(activity, 0),
                R2.string.network_error_exit(), new NetworkErrorClickListener(activity, 1));
    }

    public static TextView getTitleText(NFCScanActivity activity) {
        return activity.titleText;
    }

    public static TextView getHintText(NFCScanActivity activity) {
        return activity.hintText;
    }

    public static ProgressBar getProgressBar(NFCScanActivity activity) {
        return activity.progressBar;
    }

    public static ImageView getNfcIcon(NFCScanActivity activity) {
        return activity.nfcIcon;
    }

    public static Reporter getReporter(NFCScanActivity activity) {
        return activity.reporter;
    }

    public static ObjectAnimator getAnimator(NFCScanActivity activity) {
        return activity.animator;
    }

    public static int nextTick(NFCScanActivity activity) {
        // Post-increment returns the current value and then advances the field, so getTick
        // afterwards reads one more than the value returned.
        return activity.tick++;
    }

    public static int getTick(NFCScanActivity activity) {
        return activity.tick;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running read with interruption and stops the animation, so neither keeps
        // working against a destroyed screen.
        ReadTask readTask2 = this.readTask;
        if (readTask2 != null) {
            readTask2.cancel(true);
        }
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BioLog.i("ZLZNFC", "onPause");
        NfcAdapter nfcAdapter2 = this.nfcAdapter;
        if (nfcAdapter2 != null) {
            // Foreground dispatch must be turned off before the activity leaves the foreground; it
            // is turned on again in onResume.
            nfcAdapter2.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BioLog.d("ZLZNFC", "onResume: ");
        NfcAdapter nfcAdapter2 = this.nfcAdapter;
        if (nfcAdapter2 != null) {
            // pendingIntent and the filters are still null when NFC was disabled, but in that
            // branch onCreate has already called finishWithCode.
            nfcAdapter2.enableForegroundDispatch(this, this.pendingIntent, this.intentFilters, this.techLists);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.reporter.record("CANCEL", System.currentTimeMillis() - this.startTime);
        Reporter.release(this);
        finishWithCode(3000);
    }

    public final void finishWithCode(int code) {
        // The int code is mapped to a ResultCode entry. CANCEL is answered with result 202 plus
        // that entry's subcode and message, and every other entry with its own code.
        ResultCode resultCode = ResultCode.getCode(code);
        if (resultCode == ResultCode.CANCEL) {
            sendResponseWithSubcode(202, resultCode.subCode, resultCode.messaage);
            Reporter reporter2 = this.reporter;
            // The reporter may still be null when this is called from the validation step of
            // onCreate.
            if (reporter2 != null) {
                reporter2.record("CANCEL", System.currentTimeMillis() - this.startTime);
            }
        } else {
            sendResponseWithSubcode(resultCode.code, resultCode.subCode, resultCode.messaage);
            Reporter reporter3 = this.reporter;
            if (reporter3 != null) {
                reporter3.record("CANCEL", System.currentTimeMillis() - this.startTime);
            }
        }
        finish();
    }

    public final void showSystemError(String reason) {
        DialogHelper dialogHelper2 = this.dialogHelper;
        // Does nothing when no dialog helper exists or a dialog is already open. Otherwise it
        // reports the reason and shows the system-error alert, whose listener receives the same
        // reason.
        if (dialogHelper2 != null && !dialogHelper2.isShowing()) {
            this.reporter.reportError(reason);
            this.dialogHelper.alert(R2.string.system_error_title(), R2.string.system_error_msg(), R2.string.system_error_got_it(), new SystemExceptionClickListener(this, reason), null, null);
        }
    }
}
