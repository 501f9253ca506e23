/*
 * Binds PayInfo items to rows of fragment_pay_item, showing each item's subject and price. A tap
 * on the payment button or on the row passes that row's PayInfo to an IPayListener. setPayInfo
 * appends new items to the list held since construction rather than replacing it.
 */
package kr.co.dranelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.interfaces.listener.IPayListener;
import kr.co.dranelin.model.PayInfo;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {
    private List<PayInfo> payInfoList;
    private Context mContext;
    private final IPayListener mListener;

    public PayAdapter(Context mContext, List<PayInfo> payInfoList, IPayListener mListener) {
        this.mContext = mContext;
        this.payInfoList = payInfoList;
        this.mListener = mListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView text_pay_title;
        public final TextView text_pay_price;
        public final Button button_payment;
        public PayInfo payInfo;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            text_pay_title = view.findViewById(R.id.text_pay_title);
            text_pay_price = mView.findViewById(R.id.text_pay_price);
            button_payment = mView.findViewById(R.id.button_payment);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pay_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Both handlers read holder.payInfo at tap time, so a recycled holder reports the item it
        // shows now.
        holder.payInfo = payInfoList.get(position);

        holder.text_pay_title.setText(payInfoList.get(position).getSubject());
        // Appending "" forces text, so a numeric price is not taken as a string resource id.
        holder.text_pay_price.setText(payInfoList.get(position).getPrice()+"");

        // The button and the rest of the row lead to the same callback with the same item.
        holder.button_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(holder.payInfo);
                }
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(holder.payInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if(payInfoList==null){
            return 0;
        }else{
            return payInfoList.size();
        }
    }

    /**
     * Appends in order onto the list given to the constructor, which must be non-null and mutable,
     * and keeps duplicates. For example, adding [A, B] to [A] gives [A, A, B]. The whole list is
     * then rebound.
     */
    public void setPayInfo(List<PayInfo> payInfoList){
        for(PayInfo payInfo:payInfoList){
            this.payInfoList.add(payInfo);
        }

        notifyDataSetChanged();
    }
}
