/*
 * Periodically retries the reports that CollectionApi.saveLog cached. Every ten minutes it reads
 * the collectApi_cache list, overwrites the file with an empty list, and resends each entry
 * through NetworkUtil.executeForLog. Any entry that fails is handed back to saveLog on
 * CollectionApi's pool.
 */
package com.gs.android.base.collection;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public class CollectionTask {
	
	private String TAG = getClass().getSimpleName();
	/**
	 * Uses a single thread, so runs of upload never overlap one another.
	 */
	private final ScheduledExecutorService scheduledExecutorService
            = Executors.newSingleThreadScheduledExecutor();

	/**
	 * The first run comes after 600000 ms (10 × 60 × 1000), then every 600000 ms after that. Each
	 * call to start schedules another periodic task.
	 */
	public void start() {
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				upload();
			}
		}, (10 * 60 * 1000), (10 * 60 * 1000), TimeUnit.MILLISECONDS);
	}
	
	private void upload() {
		
		// 读取当前文件缓存的日志记录，如果有的话
		String res = FileUtils.readFileData(GameModel.getApplicationContext(), "collectApi_cache");
		LinkedList<Map<String, String>> paramsList = JsonUtils.fromJson(res,
				LinkedList.class);
		LogUtils.d(TAG, "cache log size:" + (paramsList == null ? "null" : paramsList.size()));
		
		// An absent or empty cache ends the run without rewriting the file.
		if(paramsList == null || paramsList.size() == 0) return;
		
		if (paramsList == null) {
			paramsList = new LinkedList<Map<String, String>>();
		}
		// The file is emptied before sending, so entries that fail and return through saveLog are
		// appended to an empty list instead of sitting beside their old copies.
		String cache = JsonUtils.toJson(new LinkedList<Map<String, String>>());
		FileUtils.writeFileData(GameModel.getApplicationContext(), "collectApi_cache", cache);
		
		for(final Map<String, String> map : paramsList) {
			NetworkUtil.executeForLog(map, new StringCallback() {
				@Override
				public void onSuccessAsync(Request request, String response) {
					super.onSuccessAsync(request, response);
					LogUtils.d(TAG, "cache log upload success");
				}
				
				@Override
				public void onError(Request request, HttpException exception) {
					super.onError(request, exception);
					LogUtils.d(TAG, "cache log upload failed");
					CollectionApi.executorService.submit(new Runnable() {
						@Override
						public void run() {
							CollectionApi.saveLog(map);
						}
					});
				}
			});
		}

	}

}
