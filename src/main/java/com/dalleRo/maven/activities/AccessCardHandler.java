/*
 * Dispatches access-card screen events by msg.what: 1 applies the card-list reply, 2 flips a
 * card's activation, 3 asks for a card's status, 5 reports the reply to either of those requests,
 * and 4 opens the note editor. The network replies do not travel in the message. The activity
 * stores them in cardsResult, statusResult or activateResult, and those maps must be filled before
 * the matching message arrives. Cases 2 and 3 take the card from the message bundle under
 * "accessCard". They take the device serial from app.devices at app.currentIndex.
 */
package com.dalleRo.maven.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalleRo.maven.model.AccessCard;

import java.util.List;

class AccessCardHandler extends Handler {

	final AccessCardManagerActivity activity;

	AccessCardHandler(AccessCardManagerActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String sn=null;
		AccessCard editCard = null;
		Integer statusCode = -1;
		switch(msg.what){
		/*获取所有卡集合回调*/
		case 1:
			statusCode =(Integer) activity.cardsResult.get("statusCode");
			if(statusCode==200){
				int result =(Integer) activity.cardsResult.get("stateCode");
				// stateCode 200 hands "accessCards" to the adapter, 205 sends the user to log in,
				// and any other value leaves the shown list unchanged.
				if(result==200){
					List cardList =(List) activity.cardsResult.get("accessCards");
					activity.cardAdapter.setData(cardList);
				}
				else if(result==205){
					activity.openLogin();
				}
			}
			break;
			
			/*挂失或找回发起的右菜单项点击回调*/
		case 2:
			if(activity.app.devices!=null){
				sn = activity.app.devices.
						get(activity.app.currentIndex).getSn();
				editCard = (AccessCard)bundle.getSerializable("accessCard");
				// The flag sent is the opposite of the card's current state. A trimmed
				// getActived() of "false" sends "1", and any other value sends "0".
				String flag = "false".equals(editCard.getActived().trim())?"1":"0";
				String cardId = editCard.getCardId();
				activity.setCardActivated(sn,cardId,flag);
			}else{
				Toast.makeText(activity, "未找到设备！", Toast.LENGTH_LONG).show();
			}
			break;
			
		case 3:
			if(activity.app.devices!=null){
				sn = activity.app.devices.
						get(activity.app.currentIndex).getSn();

				editCard = (AccessCard)bundle.getSerializable("accessCard");
				String cardId = editCard.getCardId();
				activity.loadCardStatus(sn,cardId);
			}else{
				Toast.makeText(activity, "未找到设备！", Toast.LENGTH_LONG).show();
			}
		
			break;
			
			/*发送挂失或找回命令后的异步回调*/
		case 5:
			// The HTTP status is read from the map that the reply was stored in.
			statusCode =(Integer) (msg.arg1==3 ? activity.statusResult : activity.activateResult).get("statusCode");
			if(statusCode==200){
				String message = null;
				// arg1 names the request being answered: 3 is the status query and 2 the
				// activation change. On stateCode 200 either one reloads the card list for the
				// current device. Any other arg1 reads no message.
				if(msg.arg1==3){
					message = (String)activity.statusResult.get("message");
					
					if((Integer)activity.statusResult.get("stateCode")==200){
						sn = activity.app.devices.
								get(activity.app.currentIndex).getSn();
						activity.loadCards(sn);
					}
				}else if(msg.arg1==2){
					message = (String)activity.activateResult.get("message");
					if((Integer)activity.activateResult.get("stateCode")==200){
						sn = activity.app.devices.
								get(activity.app.currentIndex).getSn();
						activity.loadCards(sn);
					}
				}
				
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
			
			break;
		
			/*右菜单项编辑发起的更改卡备注跳转活动*/
		case 4:
			Intent intent = new Intent(activity, ChangeNoteActivity.class);
			// tag 1 is added to the bundle that came with the message, so ChangeNoteActivity
			// receives that bundle's contents plus tag=1.
			bundle.putInt("tag",1);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		}
		
	}
}
