package credential.exceptions;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CredentialTypeExceptionTest {
    @Test
    public void typedExceptionsCarryTypeAndMessageAndRefuseEmptyType() {
        GetCredentialTypeException get = new GetCredentialTypeException("com.example.GET", "no provider");
        assertEquals("com.example.GET", get.getType());
        assertEquals("no provider", get.getErrorMessage().toString());
        assertTrue(get instanceof androidx.credentials.exceptions.GetCredentialException);
        assertNull(new CreateCredentialTypeException("create").getErrorMessage());
        assertEquals("clear", new ClearCredentialTypeException("clear", "m").getType());
        try {
            new CreateCredentialTypeException("", "m");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("type must not be empty", e.getMessage());
        }
    }
}
