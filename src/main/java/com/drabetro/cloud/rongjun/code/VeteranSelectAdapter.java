/*
 * Binds a list of PersonAttr to RecyclerView rows: each row shows the name, with a check mark and
 * the theme colour when selected. A tap changes the PersonAttr object itself, so the selection
 * lives in the list the adapter holds and survives rebinding.
 */
package com.drabetro.cloud.rongjun.code;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.jiayu.R;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;

/** One row per person; a tap toggles that person's selection. */
public class VeteranSelectAdapter extends BaseRecyclerViewAdapter<PersonAttr> {

    public VeteranSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.rongjun_veteran_select_item_view, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        PersonAttr person = mList.get(position);
        TextView nameTV = holder.itemView.findViewById(R.id.nameTV);
        // A selected name "A" is shown as "A", two spaces and a check mark; an unselected one is
        // shown bare.
        nameTV.setText(person.isSelected() ? person.getName() + "  \u2713" : person.getName());
        nameTV.setTextColor(ContextCompat.getColor(mContext, person.isSelected() ? R.color.theme_color : R.color.color_292934));
        holder.itemView.setOnClickListener(v -> {
            person.setSelected(!person.isSelected());
            // Only this row is redrawn. The position is read when the tap happens rather than
            // captured at bind time, because rows can move after binding.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }
}
