/*
 * Drives BankApi requests built by the app against a server that answers the digest login. It
 * checks a successful sign-in with its client data and products, and the error codes and attempt
 * counts for wrong and expired passwords.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renteto.isimplemobile.AppTestBase;
import com.renteto.isimplemobile.model.Products;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SP Digest login and the server's error answers, through the requests MyApplication builds. */
@RunWith(RobolectricTestRunner.class)
public class BankApiAuthTest extends AppTestBase {

    @Test
    public void rightPasswordAnswersTheDigestChallengeAndLoadsProducts() {
        BankApi api = app.createRequestWithCredentials("ivanov", "Qwerty123!");
        assertEquals("Иванов", api.getClientInfo().getSurname());
        Products products = api.getProducts2();
        assertEquals(3, products.getAccounts().size());
        assertEquals("RUR", products.getAccounts().get(0).getCurrency());
    }

    @Test
    public void wrongPasswordShowsTheServersTextAndBlocksAfterThreeTries() {
        BankApi api = app.createRequestWithCredentials("ivanov", "wrong");
        ServerException first = expectFailure(api);
        assertTrue(first.getMessage(), first.getMessage().contains("Неверный логин или пароль"));
        // After one wrong answer two tries remain, so the limit is three.
        assertEquals(Integer.valueOf(2), first.getLeftAttempts());
        // The second wrong try. The third must block, and the block then refuses even the right
        // password, so these calls must stay in this order.
        expectFailure(api);
        assertEquals(10002, expectFailure(api).getCode());
        assertEquals(10002, expectFailure(app.createRequestWithCredentials("ivanov", "Qwerty123!")).getCode());
    }

    @Test
    public void expiredPasswordGivesItsCode() {
        assertEquals(10001, expectFailure(app.createRequestWithCredentials("sidorova", "Passw0rd")).getCode());
    }

    private static ServerException expectFailure(BankApi api) {
        try {
            api.pingUser();
        } catch (ServerException e) {
            return e;
        }
        // fail throws, so the null return is never reached; it is there only because the method
        // must return a value.
        fail("no error");
        return null;
    }
}
