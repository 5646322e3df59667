package com.yk.ammeter.widgets;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.MTimeDataBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.util.GetTimeUtil;
import com.yk.ammeter.widgets.mtime.MTimeAdapter;
import com.yk.ammeter.widgets.mtime.interfaces.MTimeOnClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements both listener interfaces so that the arrow images and the adapter's item taps all
 * call back into this object and share its date state.
 */
public class MTimeDialog implements View.OnClickListener, MTimeAdapter.OnTimeItemListener {
    /**
     * typeTime is static, so it holds the mode most recently set by setTimeType across all
     * instances; onClick and cheackItem branch on it.
     */
    public static int typeTime = 1;
    public static int TIME_DAY = 1;
    public static int TIME_MONTH = 2;
    public static int TIME_YEAY = 3;
    private MTimeAdapter mAdapter;
    private RecyclerView mRListview;
    private ImageView iv_up_time, iv_down_time;
    private TextView tv_content, tv_year;
    /**
     * The initial values here are overwritten by initTime in the constructor.
     */
    private int atday = 1, atmonth = 11, atyear = 2016;
    private int cheackday, cheackmonth, cheackyear;
    /**
     * Browsed values, moved by the arrows and grid taps, and committed or reverted by the dialog
     * buttons.
     */
    int changDay, changeMonth, changeYear;
    private View dialog_view;
    private GridLayoutManager gridmanger;
    private List<MTimeDataBean> dataMonth = new ArrayList<>();
    private List<MTimeDataBean> dataDay = new ArrayList<>();
    private List<MTimeDataBean> dataYear = new ArrayList<>();
    /**
     * Holds the list the adapter displays; it is refilled by clear and addAll, so the adapter
     * keeps the same list reference.
     */
    private List<MTimeDataBean> data = new ArrayList<>();

    public MTimeDialog(Activity context) {
        super();
        this.context = context;
        // initTime must run first because the data builders below read atday, atmonth, changeYear
        // and changeMonth.
        initTime();
        initDayData();
        initMonthData();
        initView();
    }

    private TAlertDialog dialog;
    private Activity context;

    /**
     * Calendar.MONTH is zero-based, so one is added to get a month from 1 to 12.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        atyear = calendar.get(Calendar.YEAR);
        atmonth = calendar.get(Calendar.MONTH) + 1;
        atday = calendar.get(Calendar.DATE);
        cheackday = atday;
        cheackmonth = atmonth;
        cheackyear = atyear;
        changeMonth = atmonth;
        changeYear = atyear;
        changDay = atday;
    }

    private void initView() {
        // Called on every show, so each dialog gets a freshly inflated view, a new layout manager
        // and a new adapter over the same data list.
        dialog_view = LayoutInflater.from(App.getAppCtx()).inflate(R.layout.time_dialog, null);
        iv_up_time = (ImageView) dialog_view.findViewById(R.id.iv_up_time);
        iv_down_time = (ImageView) dialog_view.findViewById(R.id.iv_down_time);
        tv_content = (TextView) dialog_view.findViewById(R.id.tv_content);
        mRListview = (RecyclerView) dialog_view.findViewById(R.id.rw_time_dialog);
        tv_year = (TextView) dialog_view.findViewById(R.id.tv_year);
        gridmanger = new GridLayoutManager(context, 7);
        mRListview.setLayoutManager(gridmanger);
        mAdapter = new MTimeAdapter(data, context);
        mRListview.setAdapter(mAdapter);
        iv_up_time.setOnClickListener(this);
        iv_down_time.setOnClickListener(this);
        mAdapter.setOnTimeItemListener(this);
    }

    /**
     * Sets the grid width to match the mode: seven columns for days, and six for months, which
     * puts the twelve months in two rows. Year mode hides the grid and only shows labels. typeTime
     * is set last, so later taps are handled for the new mode.
     */
    private void setTimeType(int type) {
        if (type == TIME_DAY) {
            gridmanger.setSpanCount(7);
            mRListview.setVisibility(View.VISIBLE);
            // The grid marks the browsed day, while both labels show the confirmed date.
            setDayData(changDay);
            data.clear();
            data.addAll(dataDay);
            mAdapter.notifyDataSetChanged();
            tv_content.setText(cheackyear + "年" + cheackmonth + "月");
            tv_year.setText(cheackyear + "年" + cheackmonth + "月" + cheackday + "日");
        } else if (type == TIME_MONTH) {
            gridmanger.setSpanCount(6);
            mRListview.setVisibility(View.VISIBLE);
            setMonthData(cheackmonth);
            data.clear();
            data.addAll(dataMonth);
            mAdapter.notifyDataSetChanged();

            tv_content.setText(cheackyear + "年");
            tv_year.setText(cheackyear + "年" + cheackmonth + "月");

        } else {

            tv_content.setText(cheackyear + "年");
            mRListview.setVisibility(View.GONE);
            tv_year.setText(cheackyear + "年");
        }
        typeTime = type;
    }

    /**
     * Rebuilds the view before the mode is applied, because setTimeType writes into the views and
     * the adapter that initView creates.
     */
    public void showDayTime() {

        initView();
        setTimeType(TIME_DAY);
        dialog = new TAlertDialog(context).builde();
        dialog.setView(dialog_view);
        dialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The browsed day is clamped to the browsed month's length. For example, if
                // changDay is 31 and the browsed month is one for which getDaysByYearMonth returns
                // 28, day 28 is confirmed.
                cheackday = Math.min(changDay, GetTimeUtil.getDaysByYearMonth(changeYear, changeMonth));
                cheackmonth = changeMonth;
                cheackyear = changeYear;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

                String currTime = df.format(new Date());
                // The month and day are not zero-padded, so this gives text such as 2017-3-5.
                // Parsing it with the yyyy-MM-dd pattern still reads single-digit numeric fields.
                String checkTime = cheackyear + "-" + cheackmonth + "-" + cheackday;
                try {
                    // Compares parsed timestamps at day precision, so today is accepted and only
                    // later dates show the toast.
                    if (df.parse(currTime).getTime() >= df.parse(checkTime).getTime()) {
                        if (mMTimeOnClickListener != null) {
                            mMTimeOnClickListener.getYear_Month_Day(cheackyear, cheackmonth,
                                    cheackday);
                        }
                    } else {
                        AToast.showShortToast("暂不支持该时间查询");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On cancel, the browsed values are reset to the confirmed ones, so the arrows and
                // grid start from the last confirmed date next time.
                changDay = cheackday;
                changeMonth = cheackmonth;
                changeYear = cheackyear;

            }
        });
        dialog.show();
    }

    public void showMonthTime() {
        initView();
        setTimeType(TIME_MONTH);
        dialog = new TAlertDialog(context).builde();
        dialog.setView(dialog_view);
        dialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the month and year are committed here; the confirmed day is left unchanged.
                cheackmonth = changeMonth;
                cheackyear = changeYear;

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式

                String currTime = df.format(new Date());
                // The same check is done at month precision: any month up to the current one
                // passes.
                String checkTime = cheackyear + "-" + cheackmonth;
                try {
                    if (df.parse(currTime).getTime() >= df.parse(checkTime).getTime()) {
                        if (mMTimeOnClickListener != null) {
                            mMTimeOnClickListener.getYear_Month(cheackyear, cheackmonth);
                        }
                    } else {
                        AToast.showShortToast("暂不支持该时间查询");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth = cheackmonth;
                changeYear = cheackyear;
            }
        });
        dialog.show();
    }

    public void showYearTime() {
        initView();
        setTimeType(TIME_YEAY);
        dialog = new TAlertDialog(context).builde();
        dialog.setView(dialog_view);
        dialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is done at year precision, so the current year is still accepted.
                cheackyear = changeYear;

                SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式

                String currTime = df.format(new Date());
                String checkTime = cheackyear + "";
                try {
                    if (df.parse(currTime).getTime() >= df.parse(checkTime).getTime()) {
                        if (mMTimeOnClickListener != null) {
                            mMTimeOnClickListener.getYear(cheackyear);
                        }
                    } else {
                        AToast.showShortToast("暂不支持该时间查询");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setNegativeBotton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes any year stepping done with the arrows while this dialog was open.
                changeYear = cheackyear;
            }
        });
        dialog.show();
    }

    public void setMTimeOnClickListener(MTimeOnClickListener listener) {
        this.mMTimeOnClickListener = listener;
    }

    private MTimeOnClickListener mMTimeOnClickListener;

    /**
     * Builds the first day list, marking today's number with both flags. Both show paths go
     * through setDayData, which clears this list before it is displayed.
     */
    private void initDayData() {
        int day = GetTimeUtil.getCurrentMonthDay();
        int watData = GetTimeUtil.getWeekOfDate(changeYear, changeMonth);
        for (int i = 1; i <= day + 2; i++) {
            MTimeDataBean bean = new MTimeDataBean();
            bean.week = watData;
            if (atday == i) {
                bean.setMTimeData(i, true, true);
            } else
                bean.setMTimeData(i, false, false);
            dataDay.add(bean);
        }
    }

    /**
     * Marks the current month with both flags. setMonthData rebuilds this list before month mode
     * displays it.
     */
    private void initMonthData() {
        dataMonth.clear();
        for (int i = 1; i <= 12; i++) {
            MTimeDataBean bean = new MTimeDataBean();
            if (atmonth == i) {
                bean.setMTimeData(i, true, true);
            } else
                bean.setMTimeData(i, false, false);
            dataMonth.add(bean);
        }
    }

    /**
     * Builds one bean per day of the browsed month. Each bean gets the week value that
     * GetTimeUtil.getWeekOfDate returns for the browsed year and month. The first flag follows
     * today's day number and the second follows the given day. For example, if atday is 15 and
     * cheackday is 20, day 15 gets (true, false), day 20 gets (false, true) and the rest get
     * (false, false). atday is compared by number only, so day 15 of any browsed month gets the
     * first flag.
     */
    private void setDayData(int cheackday) {
        dataDay.clear();
        int day = GetTimeUtil.getDaysByYearMonth(changeYear, changeMonth);
        int watData = GetTimeUtil.getWeekOfDate(changeYear, changeMonth);
        for (int i = 1; i <= day; i++) {
            MTimeDataBean bean = new MTimeDataBean();
            bean.week = watData;
            if (atday == i && i == cheackday) {
                bean.setMTimeData(i, true, true);
            } else if (atday == i && i != cheackday) {
                bean.setMTimeData(i, true, false);
            } else if (atday != i && cheackday == i) {
                bean.setMTimeData(i, false, true);
            } else {
                bean.setMTimeData(i, false, false);
            }
            dataDay.add(bean);
        }
    }

    /**
     * Uses the same two-flag scheme as setDayData over months 1 to 12. The first flag follows the
     * current month and the second follows the given month.
     */
    private void setMonthData(int cheackmonth) {
        dataMonth.clear();
        for (int i = 1; i <= 12; i++) {
            MTimeDataBean bean = new MTimeDataBean();

            if (atmonth == i && i == cheackmonth) {
                bean.setMTimeData(i, true, true);
            } else if (atmonth == i && i != cheackmonth) {
                bean.setMTimeData(i, true, false);
            } else if (atmonth != i && cheackmonth == i) {
                bean.setMTimeData(i, false, true);
            } else
                bean.setMTimeData(i, false, false);
            dataMonth.add(bean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_down_time:
                // In day mode the down arrow moves one month forward and rebuilds the grid,
                // keeping the browsed day number.
                if (typeTime == TIME_DAY) {
                    changeMonth = changeMonth + 1;
                    // Wraps December into January of the next year: if changeMonth is 12, it
                    // becomes 1 and changeYear rises by one.
                    if (changeMonth >= 13) {
                        changeMonth = 1;
                        changeYear = changeYear + 1;
                    }
                    setDayData(changDay);
                    data.clear();
                    data.addAll(dataDay);
                    mAdapter.notifyDataSetChanged();
                    tv_content.setText(changeYear + "年" + changeMonth + "月");
                    tv_year.setText(changeYear + "年" + changeMonth + "月" + changDay + "日");
                } else if (typeTime == TIME_MONTH) {
                    // In month mode the arrow changes only the year; the grid is not rebuilt, so
                    // the marked month stays as it was.
                    changeYear = changeYear + 1;
                    tv_content.setText(changeYear + "年");
                    tv_year.setText(changeYear + "年" + changeMonth + "月");
                } else if (typeTime == TIME_YEAY) {
                    changeYear = changeYear + 1;
                    tv_content.setText(changeYear + "年");
                    tv_year.setText(changeYear + "年");

                }
                break;
            case R.id.iv_up_time:
                if (typeTime == TIME_DAY) {
                    changeMonth = changeMonth - 1;
                    // Wraps January back to December of the previous year.
                    if (changeMonth <= 0) {
                        changeMonth = 12;
                        changeYear = changeYear - 1;
                    }
                    setDayData(changDay);
                    data.clear();
                    data.addAll(dataDay);
                    mAdapter.notifyDataSetChanged();
                    tv_year.setText(changeYear + "年" + changeMonth + "月" + changDay + "日");
                    tv_content.setText(changeYear + "年" + changeMonth + "月");
                } else if (typeTime == TIME_MONTH) {
                    changeYear = changeYear - 1;
                    tv_content.setText(changeYear + "年");
                    tv_year.setText(changeYear + "年" + changeMonth + "月");
                } else if (typeTime == TIME_YEAY) {
                    changeYear = changeYear - 1;
                    tv_content.setText(changeYear + "年");
                    tv_year.setText(changeYear + "年");

                }
                break;
        }
    }


    @Override
    public void cheackItem(int position, int changeMonth) {
        if (typeTime == TIME_MONTH) {
            this.changeMonth = changeMonth;
            // Only the browsed month changes; the confirmed month waits for the positive button.
            setMonthData(position + 1);
            data.clear();
            data.addAll(dataMonth);
            tv_year.setText(changeYear + "年" + changeMonth + "月");
            tv_content.setText(changeYear + "年");
        } else if (typeTime == TIME_DAY) {
            changDay = changeMonth;
            setDayData(position + 1);
            data.clear();
            data.addAll(dataDay);
            tv_year.setText(changeYear + "年" + this.changeMonth + "月" + changeMonth + "日");
            tv_content.setText(changeYear + "年" + this.changeMonth + "月");
        }
        // One notify call covers both branches, because each branch has refilled data.
        mAdapter.notifyDataSetChanged();

    }
}
