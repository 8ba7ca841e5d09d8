package com.drabelio.builder.reader;

import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.util.Base64;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.builder.bac.BacInfo;
import com.drabelio.builder.callback.ScanStateListener;
import com.drabelio.builder.report.Reporter;

import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.IsoDepCardService;

import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads an eMRTD chip over IsoDep with BAC (jmrtd): DG1 (MRZ), DG2 (face image) and SOD. Reports
 * state 2 while reading, 3 with the read data, 2003 when BAC is refused and 2002 on other errors.
 * The BAC dates are yyMMdd; configured yyyy/MM/dd dates are converted first.
 */
public class ReadTask extends AsyncTask<Void, Integer, HashMap<String, String>> {
    private final IsoDep isoDep;
    private final BacInfo bacInfo;
    private final String docType;
    private final Reporter reporter;
    private final ScanStateListener listener;
    private int failState = 2002;

    public ReadTask(IsoDep isoDep, BacInfo bacInfo, String docType, Reporter reporter, ScanStateListener listener) {
        this.isoDep = isoDep;
        this.bacInfo = bacInfo;
        this.docType = docType;
        this.reporter = reporter;
        this.listener = listener;
    }

    @Override
    protected HashMap<String, String> doInBackground(Void... voids) {
        publishProgress(2);
        try {
            isoDep.setTimeout(10_000);
            PassportService service = new PassportService(new IsoDepCardService(isoDep),
                    PassportService.NORMAL_MAX_TRANCEIVE_LENGTH, PassportService.DEFAULT_MAX_BLOCKSIZE, false, false);
            service.open();
            service.sendSelectApplet(false);
            try {
                service.doBAC(new BACKey(bacInfo.documentNumber, mrzDate(bacInfo.dateOfBirth), mrzDate(bacInfo.dateOfExpiry)));
            } catch (CardServiceException e) {
                failState = 2003;
                throw e;
            }
            byte[] dg1 = readAll(service.getInputStream(PassportService.EF_DG1));
            byte[] dg2 = readAll(service.getInputStream(PassportService.EF_DG2));
            byte[] sod = readAll(service.getInputStream(PassportService.EF_SOD));
            HashMap<String, String> data = new HashMap<>();
            MRZInfo mrz = new DG1File(new ByteArrayInputStream(dg1)).getMRZInfo();
            data.put("DOC_TYPE", docType);
            data.put("DOCUMENT_NUMBER", mrz.getDocumentNumber());
            data.put("PRIMARY_IDENTIFIER", mrz.getPrimaryIdentifier());
            data.put("SECONDARY_IDENTIFIER", mrz.getSecondaryIdentifier());
            data.put("NATIONALITY", mrz.getNationality());
            data.put("DATE_OF_BIRTH", mrz.getDateOfBirth());
            data.put("DATE_OF_EXPIRY", mrz.getDateOfExpiry());
            data.put("GENDER", String.valueOf(mrz.getGender()));
            for (FaceInfo face : new DG2File(new ByteArrayInputStream(dg2)).getFaceInfos()) {
                for (FaceImageInfo image : face.getFaceImageInfos()) {
                    data.put("FACE_IMAGE", Base64.encodeToString(readAll(image.getImageInputStream()), Base64.NO_WRAP));
                }
            }
            data.put("SECURITY_DG1", Base64.encodeToString(dg1, Base64.NO_WRAP));
            data.put("SECURITY_DG2", Base64.encodeToString(dg2, Base64.NO_WRAP));
            data.put("SECURITY_SOD", Base64.encodeToString(sod, Base64.NO_WRAP));
            return data;
        } catch (Exception e) {
            BioLog.e("ZLZNFC", "read failed", e);
            if (reporter != null) reporter.reportError(String.valueOf(e.getMessage()));
            return null;
        } finally {
            try {
                isoDep.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onStateChanged(values[0], null);
    }

    @Override
    protected void onPostExecute(HashMap<String, String> data) {
        listener.onStateChanged(data == null ? failState : 3, data);
    }

    private static String mrzDate(String date) throws ParseException {
        if (!date.contains("/")) return date;
        return new SimpleDateFormat("yyMMdd", Locale.US).format(new SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(date));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }
}
