/*
 * Binds a list of HelpInfo entries to rows of fragment_help_item, showing each entry's subject,
 * its getRegDate value and an icon chosen by getIsAnswer. Only rows with getIsAnswer equal to 1
 * show the button and report taps, on the row or the button, to an IHelpListener with that row's
 * HelpInfo. setHelpInfo swaps in a new list and rebinds every visible row.
 */
package kr.co.dranelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.interfaces.listener.IHelpListener;
import kr.co.dranelin.model.HelpInfo;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    private List<HelpInfo> helpInfoList;
    private Context mContext;
    private final IHelpListener mListener;

    public HelpAdapter(Context mContext, List<HelpInfo> helpInfoList, IHelpListener mListener) {
        this.mContext = mContext;
        this.helpInfoList = helpInfoList;
        this.mListener = mListener;
    }

    /**
     * Looks up the row's views once per inflation. helpInfo is reassigned on every bind, so it
     * always holds the item the row currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView text_help_subject;
        public final TextView text_help_regdate;
        public final ImageView imageView_onoff;
        public final Button imageView_catch;
        public HelpInfo helpInfo;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            text_help_subject = view.findViewById(R.id.text_help_subject);
            text_help_regdate = mView.findViewById(R.id.text_help_regdate);
            imageView_onoff = mView.findViewById(R.id.imageView_onoff);
            imageView_catch = mView.findViewById(R.id.imageView_catch);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_help_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.helpInfo = helpInfoList.get(position);

        holder.text_help_subject.setText(helpInfoList.get(position).getSubject());
        // Appending "" turns the value into text, so a numeric value is never read by setText as a
        // string resource id.
        holder.text_help_regdate.setText(helpInfoList.get(position).getRegDate()+"");

        // Only getIsAnswer() == 1 counts as answered. Any other value shows the "none" icon, hides
        // the button and drops the tap handlers a reused row may still hold.
        if(helpInfoList.get(position).getIsAnswer()==1){
            holder.imageView_onoff.setImageResource(R.drawable.ic_com);
            holder.imageView_catch.setVisibility(View.VISIBLE);

            // The handlers read holder.helpInfo when tapped instead of capturing position, so a
            // recycled holder reports its current item.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onClick(holder.helpInfo);
                    }
                }
            });

            holder.imageView_catch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onClick(holder.helpInfo);
                    }
                }
            });

        }else{
            holder.imageView_onoff.setImageResource(R.drawable.ic_none);
            holder.imageView_catch.setVisibility(View.GONE);
            holder.mView.setOnClickListener(null);
            holder.imageView_catch.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so the list given to the constructor or to setHelpInfo must
        // be non-null.
        return helpInfoList.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setHelpInfo(List<HelpInfo> helpInfoList){
        this.helpInfoList = helpInfoList;
        notifyDataSetChanged();
    }
}
