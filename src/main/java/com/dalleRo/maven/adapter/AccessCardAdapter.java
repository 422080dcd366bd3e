/*
 * Feeds AccessCard rows to the card list and turns a tap on a row's button into a menu whose
 * choices are posted to the Handler given at construction. getView reuses recycled rows through
 * ViewHolder and binds a fresh CardClickListener to the row's current card. setData replaces the
 * contents and redraws the list.
 */
package com.dalleRo.maven.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalleRo.maven.R;
import com.dalleRo.maven.model.AccessCard;

import java.util.ArrayList;
import java.util.List;

public class AccessCardAdapter extends BaseAdapter {

	private Context context;
	Handler handler = null;

	public List items = null;

	public AccessCardAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// Zero rows until setData has run once.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_access_cards_manager_item, null);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.operation_button);
			holder.nameView = (TextView) convertView.findViewById(R.id.card_name);
			// The holder is stored as the row's tag so a recycled row can skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AccessCard accessCard = (AccessCard) items.get(position);
		holder.nameView.setText(accessCard.getName());
		// A new listener is needed on every bind because a recycled row may have shown a different
		// card before.
		holder.actionButton.setOnClickListener(new CardClickListener(this,
				accessCard));
		return convertView;
	}

	public void setData(List list) {
		// The existing list is reused: it is cleared and then filled with the elements of the
		// given list, so later changes to the caller's list do not show here.
		if (items != null) {
			items.clear();
		} else {
			items = new ArrayList();
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	void showOperationMenu(AccessCard accessCard) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] dialogItems;
		String dialogTitle = null;
		if ("true".equals(accessCard.getActived().trim())) {
			dialogTitle = "";
		}else if ("false".equals(accessCard.getActived().trim())){
			dialogTitle = "";
		}
		String deleteCardTitle = "";
		String gotoTitle = "";
		dialogItems = new String[] {
				dialogTitle, deleteCardTitle, gotoTitle
		};
		builder.setItems(dialogItems, new CardDialogClickListener(this,accessCard));
		builder.show();
	}
}
