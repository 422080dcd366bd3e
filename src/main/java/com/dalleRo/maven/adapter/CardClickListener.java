/*
 * Opens the adapter's operation menu for the card bound to the row when this listener was created,
 * so each row's button acts on its own card.
 */
package com.dalleRo.maven.adapter;

import android.view.View;

import com.dalleRo.maven.model.AccessCard;

class CardClickListener implements View.OnClickListener {

	private AccessCard accessCard;
	final AccessCardAdapter adapter;
	
	public CardClickListener(AccessCardAdapter adapter, AccessCard accessCard) {
		this.adapter = adapter;
		this.accessCard = accessCard ;
	}

	@Override
	public void onClick(View view) {
		adapter.showOperationMenu(accessCard);
	}
}
