/*
 * Binds a list of tool items to image buttons in a RecyclerView, one button per item. The
 * adapter's type chooses between a fixed and a regular item layout.
 */
package com.brasanex.sandbox.sand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brasanex.sandbox.huawei.R;

import java.util.ArrayList;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {
	
	private Context mContext;
	/**
	 * The caller's list is held directly, so edits to it appear only after a notify call on the
	 * adapter.
	 */
	public ArrayList<ToolItem> items;
	private int type;
	
	public ToolAdapter(Context context, ArrayList<ToolItem> items, int type) {
        mContext = context;
        this.items = items;
        this.type = type;
    }
	
	@Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 picks the fixed layout, and any other value picks the regular one.
        View view = LayoutInflater.from(mContext).inflate((type==1?R.layout.item_layout_fixed:R.layout.item_layout), parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        ToolItem item = items.get(position);
        // Only state 1 (toggled) selects altIconRes; premium levels show iconRes.
        if (item.state!=1) {
        	holder.button.setImageResource(item.iconRes);
        } else {
        	holder.button.setImageResource(item.altIconRes);
        }
        // The position tag lets a click listener find the item behind the button.
        holder.button.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {        
        public ImageButton button;        
        public ToolViewHolder(View view) {
            super(view);
            // Each item layout must contain an ImageButton with the toolbutton id.
            button = (ImageButton) view.findViewById(R.id.toolbutton);
        }
    }

	
}
