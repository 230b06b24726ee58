/*
 * Checks two pieces of server-answer handling. CodeUtils turns a known error code into its message
 * and passes any other text through unchanged. RankListInfo is parsed with Gson from the body that
 * the rank list URL returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mitevia.conveniencecardriver.bean.RankInfo;
import com.mitevia.conveniencecardriver.bean.RankListInfo;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.mitevia.conveniencecardriver.utils.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Server answers: error codes shown as messages, and a QueryResult subclass parsed from a real answer. */
@RunWith(RobolectricTestRunner.class)
public class CodeUtilsTest extends TestSupport {

    /** Posts the form to RideServer through the proxy setting, as the app's requests go. */
    private static RankListInfo rankList(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConnection.RankListUrl).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // readAllBytes reads to the end of the stream, so the whole JSON body is parsed in one go.
        String json = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, RankListInfo.class);
    }

    @Test
    public void knownCodesBecomeTheirMessagesAndOtherTextPassesThrough() {
        assertEquals("订单已被其他司机抢走", CodeUtils.getMessageWithCode(RuntimeEnvironment.getApplication(), "ORD0002"));
        assertEquals("提交成功", CodeUtils.getMessageWithCode(RuntimeEnvironment.getApplication(), "提交成功"));
    }

    @Test
    public void rankListAnswerParsesIntoTypedRowsAndAFailureKeepsItsCode() throws Exception {
        RankListInfo info = rankList("driverId=" + APPROVED + "&dateType=3");
        assertTrue(info.isSuccess());
        List<RankInfo> rows = info.getResult();
        // Rank 1 comes first, and the last row is the requesting driver's own, under the name the
        // server gives it.
        assertTrue(rows.get(0).getNum() == 1 && rows.get(0).getCostTotal() > 0);
        RankInfo own = rows.get(rows.size() - 1);
        assertTrue("我".equals(own.getDriverName()) && own.getOrderCount() > 0);

        // Leaving out driverId makes the request fail, and the failure keeps the raw code in
        // exceptionMessage rather than a message.
        RankListInfo failure = rankList("dateType=3");
        assertFalse(failure.isSuccess());
        assertEquals("COM0001", failure.getExceptionMessage());
    }
}
