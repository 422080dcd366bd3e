/*
 * Posted after feeList has been refilled. It wraps the activity's feeList and click listener in a
 * new ManageFeeAdapter and sets that adapter on listView.
 */
package com.dalleRo.maven.activities;

 class AdapterUpdateTask implements Runnable {
	
	final ManageFeeListResponseHandler handler;
	
	AdapterUpdateTask(ManageFeeListResponseHandler handler){
		this.handler=handler;
	}
	

	@Override
	public void run() {
		
		handler.activity.adapter = new ManageFeeAdapter( handler.activity,handler.activity.feeList,
				handler.activity.clickListener);
		handler.activity.listView.setAdapter(handler.activity.adapter);
	}

	
}
