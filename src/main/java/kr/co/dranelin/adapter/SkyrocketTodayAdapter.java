/*
 * Shows one SkyrocketInfo per row in fragment_skyrocket_today_item, with name, code number,
 * capture time, current and capture price, and the change from the previous day. onBindViewHolder
 * derives both the change text and the arrow icon and colors from the sign character in
 * getPreviousDay, so that string must be non-null. The list is kept by reference and swapped by
 * setSkyrocketInfo with a full redraw. A tapped row's item goes to the ISkyrocketListener when one
 * was given.
 */
package kr.co.dranelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.interfaces.listener.ISkyrocketListener;
import kr.co.dranelin.model.SkyrocketInfo;

public class SkyrocketTodayAdapter extends RecyclerView.Adapter<SkyrocketTodayAdapter.ViewHolder> {

    private List<SkyrocketInfo> skyrocketInfoList;
    private Context mContext;
    private final ISkyrocketListener mListener;

    public SkyrocketTodayAdapter(Context context, List<SkyrocketInfo> items, ISkyrocketListener listener) {
        mContext = context;
        skyrocketInfoList = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_skyrocket_today_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Kept on the holder so the click handler reports the row this holder currently shows, not
        // a stale position.
        holder.skyrocketInfo = skyrocketInfoList.get(position);
        holder.text_name.setText(skyrocketInfoList.get(position).getName());
        holder.text_name_num.setText(skyrocketInfoList.get(position).getNameNum());
        holder.text_capture_time.setText(skyrocketInfoList.get(position).getCaptureTime());

        // Appending an empty string forces the CharSequence overload of setText; if the value is
        // numeric, passing it bare would make setText(int) treat it as a string resource ID.
        holder.text_current_price.setText(skyrocketInfoList.get(position).getCurrentPrice() + "");
        // Both sign characters are stripped before moneyFormatToWon, so only the magnitude is
        // formatted; the rate from getUpdownPrice is then appended in parentheses. For example, a
        // previous-day value of "-1500" with rate 2.3 becomes the formatted form of 1500 followed
        // by "(2.3%)".
        holder.text_previous_day.setText(GlobalApplication.moneyFormatToWon(skyrocketInfoList.get(position).getPreviousDay().replace("+", "").replace("-","")) + "(" + skyrocketInfoList.get(position).getUpdownPrice() + "%)");
        holder.text_capture_price.setText(skyrocketInfoList.get(position).getCapturePrice() + "");

        // A minus is tested first, so a value holding both signs is styled as a fall. Every branch
        // sets the icon and both colors, which matters because a recycled holder would otherwise
        // keep the previous row's styling. A value with no sign gets bg_placeholder and black.
        if (skyrocketInfoList.get(position).getPreviousDay().contains("-")) {
            holder.imageView_up.setImageResource(R.drawable.ic_down);
            holder.text_current_price.setTextColor(ContextCompat.getColor(mContext, R.color.lightish_blue));
            holder.text_previous_day.setTextColor(ContextCompat.getColor(mContext, R.color.lightish_blue));
        } else if (skyrocketInfoList.get(position).getPreviousDay().contains("+")) {
            holder.imageView_up.setImageResource(R.drawable.ic_up);
            holder.text_current_price.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
            holder.text_previous_day.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
        } else {
            holder.imageView_up.setImageResource(R.drawable.bg_placeholder);
            holder.text_current_price.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.text_previous_day.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // A new listener replaces the previous one each time the holder is bound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    // 선택한 아이템 넘김
                    mListener.onClick(holder.skyrocketInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skyrocketInfoList.size();
    }

    /**
     * Replaces the list wholesale and rebinds every visible row through notifyDataSetChanged.
     */
    public void setSkyrocketInfo(List<SkyrocketInfo> list) {
        skyrocketInfoList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final TextView text_name;
        public final TextView text_name_num;
        public final TextView text_capture_time;

        public final TextView text_current_price;
        public final TextView text_previous_day;
        public final TextView text_capture_price;

        public final ImageView imageView_up;

        public SkyrocketInfo skyrocketInfo;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            text_name = mView.findViewById(R.id.text_name);
            text_name_num = mView.findViewById(R.id.text_name_num);
            text_capture_time = mView.findViewById(R.id.text_capture_time);

            text_current_price = mView.findViewById(R.id.text_current_price);
            text_previous_day = mView.findViewById(R.id.text_previous_day);
            text_capture_price = mView.findViewById(R.id.text_capture_price);

            imageView_up = mView.findViewById(R.id.imageView_up);
        }
    }
}
