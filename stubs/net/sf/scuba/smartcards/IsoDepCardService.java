// Stand-in for scuba-sc-android's IsoDepCardService (not served by Maven Central): a CardService over android.nfc.tech.IsoDep.
package net.sf.scuba.smartcards;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import java.io.IOException;

public class IsoDepCardService extends CardService {
    private final IsoDep isoDep;

    public IsoDepCardService(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public void open() throws CardServiceException {
        if (isOpen()) return;
        try {
            isoDep.connect();
            if (!isoDep.isConnected()) throw new CardServiceException("IsoDep did not connect");
            state = SESSION_STARTED_STATE;
        } catch (IOException e) {
            throw new CardServiceException(e.toString());
        }
    }

    @Override
    public boolean isOpen() {
        return state == SESSION_STARTED_STATE && isoDep.isConnected();
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
        try {
            if (!isoDep.isConnected()) throw new CardServiceException("IsoDep is not connected");
            byte[] response = isoDep.transceive(command.getBytes());
            if (response == null || response.length < 2) throw new CardServiceException("No status word in the response");
            ResponseAPDU apdu = new ResponseAPDU(response);
            notifyExchangedAPDU(new APDUEvent(this, "ISODep", 0, command, apdu));
            return apdu;
        } catch (CardServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new CardServiceException(e.toString());
        }
    }

    @Override
    public byte[] getATR() {
        return isoDep.getHistoricalBytes();
    }

    @Override
    public void close() {
        try {
            isoDep.close();
        } catch (IOException ignored) {
        }
        state = SESSION_STOPPED_STATE;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return e instanceof TagLostException || (e != null && e.getCause() instanceof TagLostException);
    }
}
