/*
 * Feeds a RecyclerView with one row per SkyrocketInfo, inflating fragment_skyrocket_none_item and
 * filling only the capture time, with a fixed label in the price field. The list given to the
 * constructor or to setSkyrocketInfo is kept by reference, and getItemCount and onBindViewHolder
 * read it directly, so it must not be null. A row tap hands that row's item to the
 * ISkyrocketListener when one was supplied.
 */
package kr.co.dranelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.interfaces.listener.ISkyrocketListener;
import kr.co.dranelin.model.SkyrocketInfo;

public class SkyrocketNoneAdapter extends RecyclerView.Adapter<SkyrocketNoneAdapter.ViewHolder> {

    private List<SkyrocketInfo> skyrocketInfoList;
    private Context mContext;
    private final ISkyrocketListener mListener;

    public SkyrocketNoneAdapter(Context context, List<SkyrocketInfo> items, ISkyrocketListener listener) {
        mContext = context;
        skyrocketInfoList = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_skyrocket_none_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click handler reports whatever the holder shows
        // at tap time; when a holder is recycled and rebound, this field is overwritten.
        holder.skyrocketInfo = skyrocketInfoList.get(position);
        holder.text_capture_time.setText(skyrocketInfoList.get(position).getCaptureTime());
        holder.text_capture_price.setText("급등주 포착");

        // A fresh listener is attached on every bind, replacing the one left from the holder's
        // earlier use.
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
     * Swaps the backing list and calls notifyDataSetChanged, so every visible row is rebound;
     * there is no per-item diff.
     */
    public void setSkyrocketInfo(List<SkyrocketInfo> list) {
        skyrocketInfoList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final TextView text_capture_time;
        public final TextView text_capture_price;

        public SkyrocketInfo skyrocketInfo;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            text_capture_time = mView.findViewById(R.id.text_capture_time);
            text_capture_price = mView.findViewById(R.id.text_capture_price);
        }
    }
}
