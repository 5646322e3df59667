/*
 * Tests the electricity and water chart screens, which are reached from a logged-in owner's meter
 * row, by checking bar heights, axis labels, hourly list rows and the detail web page against the
 * readings the test server returns. chartOf puts the owner, group, meter and price into the shared
 * state, logs in and returns the chart screen started from the row. pick and shownMonths step the
 * custom date picker month by month, counting months as year * 12 + month, and then tap a day.
 * bars and label read the chart's first data set and its x-axis formatter. The expected values are
 * hour 14 at 1.28 kWh or 0.08 t, a day at 19.2 kWh or 1.2 t, and prices of 1.5 and 5.
 */
package com.yk.ammeter;

import static com.yk.ammeter.BillsTest.DAY;
import static com.yk.ammeter.BillsTest.confirm;
import static com.yk.ammeter.BillsTest.row;
import static com.yk.ammeter.BillsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.yk.ammeter.backend.State;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.analysis.AnalysisActivity1;
import com.yk.ammeter.ui.analysis.ElectricityDetailedActivity;
import com.yk.ammeter.ui.analysis.WAnalysisActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * Usage charts by day, month and year from the readings of stubs/meters.json (each day alike,
 * the last 90 days up to now), picked with the date picker; the ad before each chart is watched
 * (the stand-in's reward).
 */
public class ChartsTest extends StandInTest {

    /** The owner's meter in A栋 with a price of 1.5 a kWh and 5 a ton of cold water, logged in; its chart opened from its row. */
    <T extends Activity> T chartOf(String sn, Class<T> screen) {
        // The owner is put into the shared state before login, because logIn signs in with the
        // same phone and password.
        State.User owner = user(BillsTest.PHONE, BillsTest.PASSWORD);
        State.Group a = group(owner, "A栋", 1);
        meter(a, sn);
        BillsTest.price(state, owner, 1.5, 5, a);
        MainActivity main = logIn(launchToLogin(), BillsTest.PHONE, BillsTest.PASSWORD);
        // Tapping ll_diannengfenxi in the meter's row starts the chart screen, and waitFor holds
        // until that start is recorded so that next() can build the screen from its intent.
        BillsTest.meterRow(main, "A栋", sn).findViewById(R.id.ll_diannengfenxi).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, screen);
    }

    /** Opens the day picker, goes to the day's month and picks the day. */
    static void pick(Activity chart, LocalDate day) {
        chart.findViewById(R.id.ac_electricity_btn).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Counting months as year * 12 + month makes a target in another year a single integer to
        // compare, e.g. March 2025 gives 2025 * 12 + 3 = 24303.
        int month = day.getYear() * 12 + day.getMonthValue();
        // The shown month is read again after each press: iv_up_time is pressed while the shown
        // month is later than the target, otherwise iv_down_time, until the two are equal.
        for (int months = shownMonths(picker); months != month; months = shownMonths(picker)) {
            picker.findViewById(months > month ? R.id.iv_up_time : R.id.iv_down_time).performClick();
        }
        // The day cell is found by the text of its tv_item_dialog_time, which is the bare day
        // number, e.g. "7".
        row((RecyclerView) picker.findViewById(R.id.rw_time_dialog), R.id.tv_item_dialog_time, String.valueOf(day.getDayOfMonth())).findViewById(R.id.tv_item_dialog_time).performClick();
        confirm();
    }

    /** The month the picker shows ("2026年12月") as year * 12 + month. */
    static int shownMonths(View picker) {
        // Splitting on either 年 or 月 turns "2026年12月" into ["2026", "12"] (split drops the
        // trailing empty part), which gives 2026 * 12 + 12 = 24324.
        String[] shown = text(picker, R.id.tv_content).split("[年月]");
        return Integer.parseInt(shown[0]) * 12 + Integer.parseInt(shown[1]);
    }

    /**
     * Only data set 0 is read, and its entries are indexed from 0, so hour 14 is entry 14 and the
     * current month is entry month - 1.
     */
    static List<? extends Entry> bars(BarChart chart) {
        return chart.getData().getDataSetByIndex(0).getValues();
    }

    /**
     * The label comes from the chart's own x-axis formatter, so the test sees the same text the
     * axis draws, e.g. x = 31 in the month tab gives "31日".
     */
    static String label(BarChart chart, float x) {
        return chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis());
    }

    @Test
    public void electricityUsageByHourDayAndMonthAndTheDetailPageOfAPickedDate() throws Exception {
        AnalysisActivity1 analysis = chartOf("E10000001", AnalysisActivity1.class);
        BarChart chart = (BarChart) analysis.findViewById(R.id.barchart_analysis);
        // A day three months back, whose hour 14 is waited for at 0, is picked first so that the
        // later wait for 1.28 proves the chart reloaded for DAY.
        pick(analysis, DAY.minusMonths(3));
        waitFor(() -> chart.getData() != null && bars(chart).get(14).getY() == 0f);
        pick(analysis, DAY);
        waitFor(() -> chart.getData() != null && bars(chart).get(14).getY() == 1.28f);
        assertEquals(24, bars(chart).size());
        assertEquals("电价：1.5元", text(analysis.getWindow().getDecorView(), R.id.tv_unit_price));
        View hour = row((RecyclerView) analysis.findViewById(R.id.recy_statistic), 14);
        assertEquals("14:00", text(hour, R.id.tv_data_income_and_expend));
        assertEquals("1.28", text(hour, R.id.tv_expend_income_and_expend));
        // Calling the listener with a null highlight stands in for tapping the 14:00 bar, which
        // fills tv_analysis_time and tv_analysis_consume.
        chart.getOnChartValueSelectedListener().onValueSelected(bars(chart).get(14), null);
        assertEquals("14:00", text(analysis.getWindow().getDecorView(), R.id.tv_analysis_time));
        assertEquals("1.28度", text(analysis.getWindow().getDecorView(), R.id.tv_analysis_consume));

        // In the month tab there is one bar per day, and each day totals 19.2 kWh, the sum of its
        // 24 hours.
        analysis.findViewById(R.id.tv_month).performClick();
        int days = DAY.lengthOfMonth();
        waitFor(() -> bars(chart).size() == days);
        assertEquals(19.2f, bars(chart).get(0).getY(), 0.001f);
        assertEquals(19.2f, bars(chart).get(days - 1).getY(), 0.001f);
        assertEquals(days + "日", label(chart, days));
        analysis.findViewById(R.id.tv_year).performClick();
        waitFor(() -> bars(chart).size() == 12);
        int month = DAY.getMonthValue();
        // The year bar for DAY's month is 19.2 times the number of days, e.g. 31 days give 595.2.
        // The wider 0.01 tolerance allows for float sums.
        assertEquals(19.2f * days, bars(chart).get(month - 1).getY(), 0.01f);
        assertEquals(month + "月", label(chart, month));

        analysis.getTopBar().getRightBtnView().performClick();
        waitFor(() -> shadowOf(analysis).peekNextStartedActivity() != null);
        ElectricityDetailedActivity detail = next(analysis, ElectricityDetailedActivity.class);
        WebView page = (WebView) detail.findViewById(R.id.wbv_electricity);
        // The first page is for LocalDate.now(), not DAY, and it is fetched over HTTP to read its
        // heading.
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("<h3>E10000001 " + LocalDate.now() + "</h3>"));
        detail.findViewById(R.id.ac_electricity_btn).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, hence getMonthValue() - 1.
        date.updateDate(DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page reloads after the positive button is pressed, so the wait is for a URL ending
        // in the picked date.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().endsWith("=" + DAY));
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/wipm/getwipmtongjidata.html?uuid="));
        assertTrue(url, url.endsWith("&sn=E10000001&etime=" + DAY));
        String html = fetch(url);
        // Cost is kWh times 1.5: 1.28 * 1.5 = 1.92 for the hour and 19.2 * 1.5 = 28.80 for the
        // day.
        assertTrue(html, html.contains("<tr><td>14:00</td><td>1.28</td><td>1.92</td></tr>"));
        assertTrue(html, html.contains("<tr><td>合计</td><td>19.2</td><td>28.80</td></tr>"));
    }

    @Test
    public void waterUsageByHourDayAndMonthInTons() {
        WAnalysisActivity analysis = chartOf("W20000001", WAnalysisActivity.class);
        BarChart cold = (BarChart) analysis.findViewById(R.id.barchart_coldanalysis);
        pick(analysis, DAY);
        // The wait is on the chart description, which is checked to equal the picked date in ISO
        // form.
        waitFor(() -> DAY.toString().equals(cold.getDescription().getText()));
        assertEquals(0.08f, bars(cold).get(14).getY(), 0.001f);
        assertEquals(24, bars(cold).size());
        View page = analysis.getWindow().getDecorView();
        assertEquals("冷水价：5.0元", text(page, R.id.tv_cold_water_price));
        View hour = row((RecyclerView) analysis.findViewById(R.id.recy_hotwater), 14);
        assertEquals("14:00", text(hour, R.id.tv_data_income_and_expend));
        // The water hour value is read from tv_income_income_and_expend, whereas the electricity
        // screen's value is in tv_expend_income_and_expend.
        assertEquals("0.08", text(hour, R.id.tv_income_income_and_expend));
        cold.getOnChartValueSelectedListener().onValueSelected(bars(cold).get(14), null);
        assertEquals("0.08 吨", text(page, R.id.tv_cold_water_consume));

        analysis.findViewById(R.id.tv_month).performClick();
        waitFor(() -> bars(cold).size() == DAY.lengthOfMonth());
        assertEquals(1.2f, bars(cold).get(0).getY(), 0.001f);
        assertEquals("1日", label(cold, 1));
        analysis.findViewById(R.id.tv_year).performClick();
        waitFor(() -> bars(cold).size() == 12);
        // As with electricity, the year bar for DAY's month is the daily 1.2 t times the number of
        // days in that month.
        assertEquals(1.2f * DAY.lengthOfMonth(), bars(cold).get(DAY.getMonthValue() - 1).getY(), 0.01f);

        analysis.getTopBar().getRightBtnView().performClick();
        waitFor(() -> shadowOf(analysis).peekNextStartedActivity() != null);
        assertTrue(next(analysis, ElectricityDetailedActivity.class) != null);
    }

    @Test
    public void aDayPastTheEndOfTheMonthSteppedToGivesItsLastDay() {
        WAnalysisActivity analysis = chartOf("W20000001", WAnalysisActivity.class);
        BarChart cold = (BarChart) analysis.findViewById(R.id.barchart_coldanalysis);
        waitFor(() -> cold.getData() != null);
        // Steps back from DAY to the nearest month with fewer than 31 days, e.g. a DAY in December
        // gives November.
        LocalDate shorter = DAY;
        while (shorter.lengthOfMonth() == 31) {
            shorter = shorter.minusMonths(1);
        }
        // The 31st of the month after (31 days), then a step back to the shorter month.
        analysis.findViewById(R.id.ac_electricity_btn).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The month after any month shorter than 31 days has 31 days. The + 1 also crosses a year,
        // since year * 12 + 13 equals (year + 1) * 12 + 1.
        int month = shorter.getYear() * 12 + shorter.getMonthValue() + 1;
        for (int months = shownMonths(picker); months != month; months = shownMonths(picker)) {
            picker.findViewById(months > month ? R.id.iv_up_time : R.id.iv_down_time).performClick();
        }
        row((RecyclerView) picker.findViewById(R.id.rw_time_dialog), R.id.tv_item_dialog_time, "31").findViewById(R.id.tv_item_dialog_time).performClick();
        // iv_up_time steps the shown month back by one, as in pick, so the 31st now falls in the
        // shorter month, and the expected date is its last day, e.g. 30 November.
        picker.findViewById(R.id.iv_up_time).performClick();
        confirm();
        String last = shorter.withDayOfMonth(shorter.lengthOfMonth()).toString();
        waitFor(() -> last.equals(cold.getDescription().getText()));
    }

    @Test
    public void aChartThatFailsToLoadKeepsNoBarsOfTheTabBefore() {
        AnalysisActivity1 analysis = chartOf("E10000001", AnalysisActivity1.class);
        BarChart chart = (BarChart) analysis.findViewById(R.id.barchart_analysis);
        // The first load must finish before the server stops, so that the later null shows the
        // earlier bars were cleared rather than never loaded.
        waitFor(() -> chart.getData() != null);
        server.stop();
        analysis.findViewById(R.id.tv_month).performClick();
        waitFor(() -> "连接到服务器失败".equals(lastToast()));
        assertNull(chart.getData());
    }

    @Test
    public void pickerRefusesAMonthOfNextYear() {
        AnalysisActivity1 analysis = chartOf("E10000001", AnalysisActivity1.class);
        analysis.findViewById(R.id.tv_month).performClick();
        analysis.findViewById(R.id.ac_electricity_btn).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One iv_down_time press in the month tab is expected to be refused with the toast
        // "暂不支持该时间查询" once confirmed.
        picker.findViewById(R.id.iv_down_time).performClick();
        confirm();
        assertEquals("暂不支持该时间查询", lastToast());
    }
}
