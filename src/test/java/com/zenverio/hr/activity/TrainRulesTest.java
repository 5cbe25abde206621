/*
 * Checks two rule sets without any screen: each of the three train comparators orders by one
 * field, and ErrorHandler maps each kind of failure, together with an HTTP status, to a toast
 * text. The train helper fills only the fields the comparators and the order check read.
 */
package com.zenverio.hr.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenverio.hr.R;
import com.zenverio.hr.api.error.ErrorHandler;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.util2.DurationComparator;
import com.zenverio.hr.util2.PriceComparator;
import com.zenverio.hr.util2.TimeComparator;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {

    static TrainInfo train(String no, long dep, float price, int minutes) {
        TrainInfo t = new TrainInfo();
        t.setTrainNumber(no);
        t.setFromTimestamp(dep);
        t.setSeatPrice(price);
        t.setUseTime(minutes);
        return t;
    }

    /**
     * Joins the train numbers so a whole ordering compares as one string such as BCA.
     */
    static String order(List<TrainInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (TrainInfo t : list) sb.append(t.getTrainNumber());
        return sb.toString();
    }

    @Test
    public void comparatorsSortByTheirField() {
        // Each field orders the three trains differently: departure 1000 < 2000 < 3000 gives BCA,
        // price 60 < 90 < 120.5 gives CAB, and duration 50 < 200 < 400 minutes gives ACB.
        List<TrainInfo> list = asList(train("A", 3000, 90f, 50), train("B", 1000, 120.5f, 400), train("C", 2000, 60f, 200));
        list.sort(new TimeComparator());
        assertEquals("BCA", order(list));
        list.sort(new PriceComparator());
        assertEquals("CAB", order(list));
        list.sort(new DurationComparator());
        assertEquals("ACB", order(list));
    }

    @Test
    public void errorsShowTheirNotice() {
        Context c = RuntimeEnvironment.getApplication();
        // Each row holds the exception, the HTTP status and the expected string resource; network
        // failures pass status 0, while the same IOException maps by status, 500 to the
        // internal-server text and 404 to the general io text.
        Object[][] cases = {{new UnknownHostException(), 0, R.string.error_unavailable_network},
                {new ConnectTimeoutException(), 0, R.string.error_connect_timeout},
                {new SocketTimeoutException(), 0, R.string.error_connect_timeout},
                {new IOException(), 500, R.string.error_internal_server}, {new IOException(), 404, R.string.error_io},
                {new JSONException("x"), 200, R.string.error_json_parse}};
        for (Object[] k : cases) {
            // Every case must raise a toast, since the latest toast is read straight after.
            ErrorHandler.showError(c, (Integer) k[1], (Throwable) k[0]);
            assertEquals(c.getString((Integer) k[2]), ShadowToast.getTextOfLatestToast());
        }
    }
}
