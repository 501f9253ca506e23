/*
 * Binds SkyrocketInfo entries to rows of fragment_skyrocket_item, filling eight text fields per
 * row from the item's getters. It colours the current price by the sign found in getPreviousDay. A
 * row tap passes that row's SkyrocketInfo to an ISkyrocketListener, and setSkyrocketInfo swaps in
 * a whole new list and rebinds it.
 */
package kr.co.dranelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.interfaces.listener.ISkyrocketListener;
import kr.co.dranelin.model.SkyrocketInfo;

public class SkyrocketAdapter extends RecyclerView.Adapter<SkyrocketAdapter.ViewHolder> {
    private List<SkyrocketInfo> skyrocketInfoList;
    /**
     * Needed at bind time to resolve row colours through ContextCompat.getColor, so it must be
     * non-null.
     */
    private Context mContext;
    private final ISkyrocketListener mListener;

    public SkyrocketAdapter(Context mContext, List<SkyrocketInfo> skyrocketInfoList, ISkyrocketListener mListener) {
        this.mContext = mContext;
        this.skyrocketInfoList = skyrocketInfoList;
        this.mListener = mListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView text_name;
        public final TextView text_name_num;
        public final TextView text_capture_price;
        public final TextView text_current_price;
        public final TextView text_revenue_price_percentage;
        public final TextView text_revenue_top_price_day;
        public final TextView text_revenue_top_price_percentage;
        public final TextView text_revenue_top_price;
        public SkyrocketInfo skyrocketInfo;

        /**
         * Looks up all eight text views once per inflation, so binding only sets their contents.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            text_name = view.findViewById(R.id.text_name);
            text_name_num = mView.findViewById(R.id.text_name_num);
            text_capture_price = mView.findViewById(R.id.text_capture_price);
            text_current_price = mView.findViewById(R.id.text_current_price);
            text_revenue_price_percentage = mView.findViewById(R.id.text_revenue_price_percentage);
            text_revenue_top_price_day = mView.findViewById(R.id.text_revenue_top_price_day);
            text_revenue_top_price_percentage = mView.findViewById(R.id.text_revenue_top_price_percentage);
            text_revenue_top_price = mView.findViewById(R.id.text_revenue_top_price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_skyrocket_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.skyrocketInfo = skyrocketInfoList.get(position);

        holder.text_name.setText(skyrocketInfoList.get(position).getName());
        // getNameNum and the three getRevenueTop values go straight to setText, so they must
        // already be text: an int there would be read as a string resource id.
        holder.text_name_num.setText(skyrocketInfoList.get(position).getNameNum());
        holder.text_capture_price.setText(skyrocketInfoList.get(position).getCapturePrice()+"");
        holder.text_current_price.setText(skyrocketInfoList.get(position).getCurrentPrice()+"");
        // A literal "%" is appended, so a value of 12.5 shows as "12.5%".
        holder.text_revenue_price_percentage.setText(skyrocketInfoList.get(position).getRevenuePricePercentage()+"%");
        holder.text_revenue_top_price_day.setText(skyrocketInfoList.get(position).getRevenueTopPriceDay());
        holder.text_revenue_top_price_percentage.setText(skyrocketInfoList.get(position).getRevenueTopPricePercentage());
        holder.text_revenue_top_price.setText(skyrocketInfoList.get(position).getRevenueTopPrice());


        //등락률
        if(skyrocketInfoList.get(position).getPreviousDay().contains("-")){
            holder.text_current_price.setTextColor(ContextCompat.getColor(mContext, R.color.lightish_blue));
        }else if (skyrocketInfoList.get(position).getPreviousDay().contains("+")){
            holder.text_current_price.setTextColor(ContextCompat.getColor(mContext, R.color.watermelon));
        }else{
            holder.text_current_price.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // Reads holder.skyrocketInfo when tapped, so the callback gets the item the row currently
        // shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(holder.skyrocketInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the list from the constructor or from setSkyrocketInfo must
        // be non-null.
        return skyrocketInfoList.size();
    }

    /**
     * Replaces the list reference without copying and rebinds every visible row.
     */
    public void setSkyrocketInfo(List<SkyrocketInfo> skyrocketInfoList){
        this.skyrocketInfoList = skyrocketInfoList;
        notifyDataSetChanged();
    }
}
