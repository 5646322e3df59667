/*
 * Feeds the RecyclerView grid of a time-picker dialog and switches between a day calendar and a
 * month list according to the static MTimeDialog.typeTime. In day mode, positions 0–6 are weekday
 * headers, followed by offset cells up to count, one cell per list entry, and then blank padding.
 * getItemCount computes count, which binding and click handling then read. In month mode count is
 * reset to 0 and each position is a list index. Each bound cell gets its height from setHeight,
 * its text and colours from setTypeText, and a click listener that maps the position back to a
 * list index and reports it through OnTimeItemListener.
 */
package com.yk.ammeter.widgets.mtime;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.MTimeDataBean;
import com.yk.ammeter.util.DisplayUtil;
import com.yk.ammeter.widgets.MTimeDialog;

import java.util.List;

public class MTimeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds whichever view onCreateViewHolder inflated last; each holder keeps its own reference,
     * so this field only points at the most recent one.
     */
    private View contview;
    private List<MTimeDataBean> list;
    private OnTimeItemListener mOnTimeItemListener;
    /**
     * Number of cells before the first day entry in day mode (7 headers plus the first entry's
     * week offset), or 0 in month mode; written by getItemCount and read during binding and
     * clicks.
     */
    int count=0;
    public MTimeAdapter(List<MTimeDataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        contview = LayoutInflater.from(context).inflate(R.layout.itme_dialog_time, parent, false);
        return new MViewHolder(contview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MViewHolder holder1 = (MViewHolder) holder;
        // Height is set on every bind because it depends on MTimeDialog.typeTime as read at bind
        // time.
        setHeight(holder1.mtv_time);
        setTypeText(holder1, position);
        //item点击事件
        holder1.mtv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Day positions are shifted back by count; e.g. with count 10, position 10 reports
                // list index 0, while header, offset or padding cells (below 10, or at or past
                // count + list.size()) report nothing.
                if (MTimeDialog.typeTime == MTimeDialog.TIME_DAY) {
                    if (position + 1 > count && list.size() + count > position)
                    onTimeOnclick(position - count, list.get(position - count).time);
                }else{
                    // Month mode has no leading cells, so the adapter position is the list index.
                    onTimeOnclick(position, list.get(position ).time);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (MTimeDialog.typeTime == MTimeDialog.TIME_DAY) {
             // Leading cells are the 7 weekday headers plus the first entry's week value, e.g.
             // week 3 gives count 10.
             count = list.get(0).week + 7;
            // A total of at most 42 is raised to 43 cells, padding the grid with blank trailing
            // cells; e.g. count 10 with 31 entries gives 41, which is returned as 43, while count
            // 13 with 31 entries returns 44.
            if (count + list.size() <= 42) {
                return 43;
            }
            return list != null ? count + list.size() : 0;
        } else if (MTimeDialog.typeTime == MTimeDialog.TIME_MONTH) {
            // Resetting count stops the day-mode offset from shifting month positions in binding
            // and clicks.
            count=0;
            return list != null ? list.size() : 0;
        }
        return 0;
    }

    private class MViewHolder extends RecyclerView.ViewHolder {
        private TextView mtv_time;

        public MViewHolder(View itemView) {
            super(itemView);
            mtv_time = (TextView) itemView.findViewById(R.id.tv_item_dialog_time);
        }

    }
    /**
     * 设置item高度，适应屏幕
     */
    public void setHeight(TextView tv) {
        // Usable width is 80% of the screen width minus 20dp on each side; e.g. a 1080px screen
        // where dip2px yields 60px gives 864 - 120 = 744px.
        int height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8) - DisplayUtil.dip2px(context, 20) * 2;
        if (MTimeDialog.typeTime == MTimeDialog.TIME_MONTH) {
            //月
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            // Month cells use a sixth of that width as their height, e.g. 744 / 6 = 124px.
            lp.height = height / 6;
            tv.setLayoutParams(lp);
        } else if (MTimeDialog.typeTime == MTimeDialog.TIME_DAY) {
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            // Day cells use a seventh, e.g. 744 / 7 = 106px.
            lp.height = height / 7;
            tv.setLayoutParams(lp);
        }
    }
    /**
     * 设置不同状态的TextView的样式
     *
     * @param holder
     * @param position
     */
    private void setTypeText(MViewHolder holder, final int position) {
        if (MTimeDialog.typeTime == MTimeDialog.TIME_DAY) {
            // Headers and offset cells (positions below count) get hint-coloured text on white;
            // later cells start black and may be restyled further down.
            if (position+1 <=count) {
                holder.mtv_time.setBackgroundResource(R.color.white);
                holder.mtv_time.setTextColor(context.getResources().getColor(R.color.text_color_hint));
            }else {
                holder.mtv_time.setTextColor(context.getResources().getColor(R.color.black));
            }
            // Positions 0 to 6 always show the fixed weekday header labels.
            switch (position) {
                case 0:
                    holder.mtv_time.setText("日");
                    break;
                case 1:
                    holder.mtv_time.setText("一");
                    break;
                case 2:
                    holder.mtv_time.setText("二");
                    break;
                case 3:
                    holder.mtv_time.setText("三");
                    break;
                case 4:
                    holder.mtv_time.setText("四");
                    break;
                case 5:
                    holder.mtv_time.setText("五");
                    break;
                case 6:
                    holder.mtv_time.setText("六");
                    break;
                default:
                    // Since count equals week + 7 in day mode, this blanks the offset cells;
                    // positions past the last entry (index list.size() + count - 1) become blank
                    // white padding, and the rest show the entry at position - count.
                    if (position < list.get(0).week + 7) {
                        holder.mtv_time.setText("");
                    } else if (list.size() + count - 1 < position) {
                        holder.mtv_time.setText("");
                        holder.mtv_time.setBackgroundResource(R.color.white);
                    } else {
                        holder.mtv_time.setText(list.get(position - count).time + "");
                        // Any entry with isCheackTime set gets round_blue and white text whatever
                        // isAttime is; otherwise isAttime alone chooses ammeter_blue text over
                        // black, both on the selector background.
                        if (list.get(position - count).isAttime && list.get(position - count).isCheackTime) {
                            //选择时间当前时间
                            holder.mtv_time.setBackgroundResource(R.drawable.round_blue);
                            holder.mtv_time.setTextColor(context.getResources().getColor(R.color.white));
                        } else if (!list.get(position - count).isAttime && list.get(position - count).isCheackTime) {
                            //不是当前时间被点击中
                            holder.mtv_time.setBackgroundResource(R.drawable.round_blue);
                            holder.mtv_time.setTextColor(context.getResources().getColor(R.color.white));
                        } else if (list.get(position - count).isAttime && !list.get(position - count).isCheackTime) {
                            //未点击当前时间
                            holder.mtv_time.setBackgroundResource(R.drawable.teacher_actionbar_btn_selecter_rdio);
                            holder.mtv_time.setTextColor(context.getResources().getColor(R.color.ammeter_blue));
                        } else {
                            //默认都行
                            holder.mtv_time.setBackgroundResource(R.drawable.teacher_actionbar_btn_selecter_rdio);
                            holder.mtv_time.setTextColor(context.getResources().getColor(R.color.black));
                        }
                    }
                    break;
            }
        } else if (MTimeDialog.typeTime == MTimeDialog.TIME_MONTH) {
            // Each entry's time is shown followed by the month character, and the same four-way
            // styling as day cells is applied.
            holder.mtv_time.setText(list.get(position).time + "月");
            if (list.get(position).isAttime && list.get(position).isCheackTime) {
                //选择时间当前时间
                holder.mtv_time.setBackgroundResource(R.drawable.round_blue);
                holder.mtv_time.setTextColor(context.getResources().getColor(R.color.white));
            } else if (!list.get(position).isAttime && list.get(position).isCheackTime) {
                //不是当前时间被点击中
                holder.mtv_time.setBackgroundResource(R.drawable.round_blue);
                holder.mtv_time.setTextColor(context.getResources().getColor(R.color.white));
            } else if (list.get(position).isAttime && !list.get(position).isCheackTime) {
                //未点击当前时间
                holder.mtv_time.setBackgroundResource(R.drawable.teacher_actionbar_btn_selecter_rdio);
                holder.mtv_time.setTextColor(context.getResources().getColor(R.color.ammeter_blue));
            } else {
                //默认都行
                holder.mtv_time.setBackgroundResource(R.drawable.teacher_actionbar_btn_selecter_rdio);
                holder.mtv_time.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    private void onTimeOnclick(int position, int time) {
        // Clicks are dropped until setOnTimeItemListener has supplied a listener.
        if (mOnTimeItemListener != null) {
            mOnTimeItemListener.cheackItem(position, time);
        }
    }


    /**
     * Receives a clicked cell's list index (not its adapter position) and that entry's time value.
     */
    public interface OnTimeItemListener {
        /**
         * 选择时间
         *
         * @param position
         * @param time
         */
        void cheackItem(int position, int time);

    }

    public void setOnTimeItemListener(OnTimeItemListener mOnTimeItemListener) {
        this.mOnTimeItemListener = mOnTimeItemListener;
    }
}
