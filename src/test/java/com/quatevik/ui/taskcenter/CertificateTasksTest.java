/*
 * Opens the four certificate screens, covering the review and the renewal in both their open and
 * done forms, against one shared licence answer. A common helper registers that answer, launches
 * the screen from a host activity and waits for the certificate name before returning. The open
 * screens must keep submit disabled until every date and a photo are supplied, with the photo
 * arriving as an activity result. The done screens must show the stored result, dates and photos.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** Certificate review and renewal tasks: the licence from the server, the result and its record. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTasksTest {
    /**
     * Licence answer shared by all four tests: its fields supply the name, validity range, review
     * and actual dates and status that the screens show, and its single media entry becomes the
     * one photo row on the done review.
     */
    private static final String LICENCE = "{\"licenseDto\":{\"id\":\"l1\",\"userName\":\"郑一\",\"typeName\":\"电工证\","
            + "\"licNum\":\"T-001\",\"categoryName\":\"特种作业\",\"operationName\":\"低压电工\",\"validBeginDate\":\"2019-01-01\","
            + "\"validEndDate\":\"2025-01-01\",\"reviewDate\":\"2024-12-01\",\"actualDate\":\"2024-11-20\",\"status\":2},"
            + "\"medias\":[{\"url\":\"http://files/c.jpg\"}]}";
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Registers the licence answer before the starter launches from the host, so the screen's
     * first request finds it, then takes the started activity and waits until the name 电工证
     * appears. Each caller passes its own launch call as starter, so one helper serves all four
     * screens. It also requires that first request to carry companyId c1.
     */
    private <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> starter) throws Exception {
        Tc.login();
        standIn.answer("/app/task/get-license-task", 200, Tc.ok(LICENCE));
        Activity host = tc.host();
        starter.accept(host);
        T activity = tc.openNext(host, type);
        StandIn.waitFor(() -> "电工证".equals(ScreenRows.text(activity.getWindow().getDecorView(), R.id.tv_certificate_name)));
        assertEquals("c1", standIn.server.requests().get(0).param("companyId"));
        return activity;
    }

    @Test
    public void reviewNeedsTheNextDateAndAPhoto() throws Exception {
        CertificateManagerTaskActivity activity = open(CertificateManagerTaskActivity.class,
                host -> CertificateManagerTaskActivity.launch(host, "lt1"));
        View root = activity.getWindow().getDecorView();
        // The id handed to launch travels as the request's id parameter.
        assertEquals("lt1", standIn.server.requests().get(0).param("id"));
        // validBeginDate and validEndDate are joined by " 至 " into one line.
        assertEquals("2019-01-01 至 2025-01-01", ScreenRows.text(root, R.id.tv_valid_time));
        ((CheckBox) activity.findViewById(R.id.cb_box)).setChecked(true);
        // Ticking cb_box switches the result text to 通过.
        assertEquals("通过", ScreenRows.text(root, R.id.tv_check_result));

        activity.findViewById(R.id.linear_next_check_time).performClick();
        Tc.confirmPicker(activity);
        // A picked next check date alone is not enough; submit stays disabled until a photo
        // arrives.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        // The photo is delivered as an activity result with request code 0, result code 666 and
        // filePath and fileName extras; this alone turns submit on.
        shadowOf(activity).callOnActivityResult(0, 666, new Intent().putExtra("filePath", "/sdcard/c.jpg").putExtra("fileName", "c.jpg"));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void doneReviewShowsResultAndPhotos() throws Exception {
        CertificateManagerTaskDoneActivity activity = open(CertificateManagerTaskDoneActivity.class,
                host -> CertificateManagerTaskDoneActivity.launch(host, "lt1"));
        View root = activity.getWindow().getDecorView();
        // With the shared licence (status 2) the done review reads 复审通过, and its actualDate
        // becomes the done check date.
        assertEquals("复审通过", ScreenRows.text(root, R.id.tv_check_result));
        assertEquals("2024-11-20", ScreenRows.text(root, R.id.tv_done_check_date));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void renewalNeedsTheNewValidityAndAPhoto() throws Exception {
        TimeoutChangeCertificateActivity activity = open(TimeoutChangeCertificateActivity.class,
                host -> TimeoutChangeCertificateActivity.start(host, "lt2"));
        // Renewal needs three dates (validity start, validity end and next check), each set by
        // opening its picker and confirming it.
        activity.findViewById(R.id.linear_valid_start_time).performClick();
        Tc.confirmPicker(activity);
        activity.findViewById(R.id.linear_valid_end_time).performClick();
        Tc.confirmPicker(activity);
        activity.findViewById(R.id.linear_next_check_time).performClick();
        Tc.confirmPicker(activity);
        // All three dates are set, yet submit stays disabled until the photo result arrives.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        shadowOf(activity).callOnActivityResult(0, 666, new Intent().putExtra("filePath", "/sdcard/n.jpg").putExtra("fileName", "n.jpg"));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void doneRenewalShowsTheNewCertificate() throws Exception {
        TimeoutChangeCertificateDoneActivity activity = open(TimeoutChangeCertificateDoneActivity.class,
                host -> TimeoutChangeCertificateDoneActivity.start(host, "lt2"));
        View root = activity.getWindow().getDecorView();
        // The done renewal reads 换证成功 and shows the licence's validEndDate as the new end of
        // validity.
        assertEquals("换证成功", ScreenRows.text(root, R.id.tv_check_result));
        assertEquals("2025-01-01", ScreenRows.text(root, R.id.tv_valid_end_time));
    }
}
