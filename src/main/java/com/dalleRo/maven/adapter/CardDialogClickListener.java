/*
 * Turns a choice in the card menu into a Message carrying the card, serialized under the key
 * accessCard, sends it to the adapter's handler, and then dismisses the dialog.
 */
package com.dalleRo.maven.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.dalleRo.maven.model.AccessCard;

class CardDialogClickListener implements DialogInterface.OnClickListener {

	final AccessCardAdapter adapter;
	
	private final AccessCard accessCard;
	
	CardDialogClickListener(AccessCardAdapter adapter, AccessCard accessCard) {
		this.adapter = adapter ;
		this.accessCard = accessCard;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putSerializable("accessCard", accessCard);
    	msg.setData(data);
    	
		
		// Menu positions map to message codes: 0 to 2, 1 to 4 and 2 to 3; any other position sends
		// nothing.
		switch (which) {
		case 0:
			msg.what = 2;
			adapter.handler.sendMessage(msg);
			break;
		case 1:
			msg.what = 4;
			adapter.handler.sendMessage(msg);		
			break;
		case 2:
			msg.what = 3;
			adapter.handler.sendMessage(msg);
			break;
		}
		dialog.dismiss();
	}

}
