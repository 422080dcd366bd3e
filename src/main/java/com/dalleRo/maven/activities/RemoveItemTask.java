/*
 * Removes the entry at activity.deletePosition from feeList and, if an adapter exists, refreshes
 * it. deletePosition must still name the deleted row when this runs.
 */
package com.dalleRo.maven.activities;

 class RemoveItemTask implements Runnable {
	
	final ManageFeeDeleteResponseHandler handler;
	
	RemoveItemTask(ManageFeeDeleteResponseHandler handler){
		this.handler=handler;
	}
	

	@Override
	public void run() {
		handler.activity.feeList.remove(handler.activity.deletePosition);
		if (handler.activity.adapter != null) {
			handler.activity.adapter.notifyDataSetChanged();
		}
	}
}
