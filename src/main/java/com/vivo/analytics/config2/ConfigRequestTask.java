/*
 * Fetches the analytics config over the network and writes it into a ConfigImpl. execute starts an
 * anonymous NetRequest whose params come from the host's net client and whose timeout is 5
 * seconds. A successful response with a non-empty body is parsed as JSON and handed to
 * ConfigParseTask. That task reads the data and conf sections with per-key defaults, applies every
 * value through one setter chain and commits it. It also records missing sections and wrongly
 * typed keys on a ConfigReporter entry. If no JSON is obtained, only the last update time is
 * committed.
 */
package com.vivo.analytics.config2;

import android.text.TextUtils;

import com.vivo.analytics.internal.AnalyticsCallback;
import com.vivo.analytics.internal.log.Logger;
import com.vivo.analytics.http.NetParams;
import com.vivo.analytics.http.NetResponse;
import com.vivo.analytics.internal.task.ReportSession;
import com.vivo.analytics.internal.monitor.report.ConfigReporter;
import com.vivo.analytics.core.task.BaseTask;
import com.vivo.analytics.core.task.NetRequest;
import com.vivo.analytics.device.JsonUtil;
import com.vivo.analytics.http.ResponseCallback;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigRequestTask extends BaseTask {
	private static final String TAG = "ConfigImplTask";

	private final ConfigImpl configStore;
	/**
	 * A positive value becomes the stored vid once parsing succeeds; zero or a negative value
	 * keeps the store's current vid.
	 */
	private final long updateTime;
	private final AnalyticsCallback host;

	/**
	 * Turns one config JSON object into ConfigImpl values. It passes itself to JsonUtil as the
	 * mismatch listener, but only for delay, upSize, maxSize, netType, delayNetType and refresh,
	 * so only those keys can reach onMismatch.
	 */
	private static class ConfigParseTask extends BaseTask implements JsonUtil.MismatchListener {
		private static final String KEY_DATA = "data";
		private static final String KEY_CONF = "conf";
		private static final String KEY_EVENTS = "events";
		private static final String KEY_UP_SIZE = "upSize";
		private static final String KEY_MAX_SIZE = "maxSize";
		private static final String KEY_DELAY = "delay";
		private static final String KEY_IMD_MERGE = "imdMerge";
		private static final String KEY_SINGLE_IMD = "singleImd";
		private static final String KEY_SINGLE_DELAY = "singleDelay";
		private static final String KEY_TRACE_IMD = "traceImd";
		private static final String KEY_TRACE_DELAY = "traceDelay";
		private static final String KEY_NET_TYPE = "netType";
		private static final String KEY_DELAY_NET_TYPE = "delayNetType";
		private static final String KEY_REFRESH = "refresh";
		private static final String KEY_PR = "pr";
		private static final String KEY_FT = "ft";
		private static final String KEY_PF = "pf";
		private static final String KEY_PARAM_FORBID = "paramForbid";
		private static final String KEY_FORBID = "forbid";
		private static final String KEY_IMD_LIMIT_COUNT = "imdLimitCount";
		private static final String KEY_DELAY_LIMIT_COUNT = "delayLimitCount";
		private static final String KEY_IMD_LIMIT_FLOW = "imdLimitFlow";
		private static final String KEY_DELAY_LIMIT_FLOW = "delayLimitFlow";
		private static final String KEY_SPL = "spl";

		private final ConfigImpl configStore;
		private final long updateTime;
		private final JSONObject configJson;
		private ReportSession session;
		/**
		 * Assigned at the start of execute, before any JsonUtil read that may call onMismatch,
		 * which writes into it.
		 */
		private ConfigReporter.ReportEntry entry;

		ConfigParseTask(ReportSession session, ConfigImpl configStore, long updateTime, JSONObject configJson) {
			super("v-cfg-parser");
			this.configStore = configStore;
			this.updateTime = updateTime;
			this.configJson = configJson;
			this.session = session;
		}

		@Override
		protected void execute() {
			// 更新配置项
			entry = ConfigReporter.create(session, configStore.getAppId(), configJson, configStore.isSplEnabled());

			// A null or empty object goes straight to the defaults below. An object without a data
			// section is reported and then also ends up at the defaults.
			if (configJson != null && configJson.length() > 0) {
				JSONObject data = JsonUtil.getJSONObject(configJson, KEY_DATA);
				// The entry is reported here because the defaults path below never reports it.
				if (data == null) {
					entry.record(1, "config_data", "null");
					entry.report();
				}

				if (data != null) {
					boolean forbid = JsonUtil.getBoolean(data, KEY_FORBID, false);

					JSONObject conf = JsonUtil.getJSONObject(data, KEY_CONF);

					// A missing conf is only recorded. The reads below still run with conf null,
					// and their results are committed as usual.
					if (conf == null) {
						entry.record(1, "config_conf", "null");
					}

					// 延时间隔
					int delay = JsonUtil.getInt(conf, KEY_DELAY, ConfigDefaults.DEFAULT_DELAY, this);
					// 上传队列大小
					int upSize = JsonUtil.getInt(conf, KEY_UP_SIZE, ConfigDefaults.DEFAULT_UP_SIZE, this);
					// 最大队列大小
					int maxSize = JsonUtil.getInt(conf, KEY_MAX_SIZE, ConfigDefaults.DEFAULT_MAX_SIZE, this);

					// 实时网络类型
					int netType = JsonUtil.getInt(conf, KEY_NET_TYPE, ConfigDefaults.DEFAULT_NET_TYPE, this);
					// 延时网络类型
					int delayNetType = JsonUtil.getInt(conf, KEY_DELAY_NET_TYPE, ConfigDefaults.DEFAULT_DELAY_NET_TYPE, this);

					// 单条合并
					int imdMerge = JsonUtil.getInt(conf, KEY_IMD_MERGE, 2);
					// URLs default to empty strings, the same values the defaults path stores.
					String singleImd = JsonUtil.getString(conf, KEY_SINGLE_IMD, "");
					String singleDelay = JsonUtil.getString(conf, KEY_SINGLE_DELAY, "");

					String traceImd = JsonUtil.getString(conf, KEY_TRACE_IMD, "");
					String traceDelay = JsonUtil.getString(conf, KEY_TRACE_DELAY, "");

					// 刷新间隔
					int refresh = JsonUtil.getInt(conf, KEY_REFRESH, (int) ConfigDefaults.DEFAULT_REFRESH_INTERVAL, this);
					// refresh defaults to 1440 minutes cast to int. pr (60) and ft (7200) are read
					// without the listener, so a wrongly typed value there is not recorded; the
					// same holds for imdMerge, pf, the limits and spl.
					int pr = JsonUtil.getInt(conf, KEY_PR, (int) ConfigDefaults.DEFAULT_PR_INTERVAL);
					int ft = JsonUtil.getInt(conf, KEY_FT, (int) ConfigDefaults.DEFAULT_FT_INTERVAL);

					// pf defaults to true and is stored as push forbid, matching the defaults
					// path.
					boolean params_forbid = JsonUtil.getBoolean(conf, KEY_PF, true);

					// 事件上报参数配置
					JSONArray events = JsonUtil.getJSONArray(data, KEY_EVENTS);

					// 参数禁用
					String paramForbid = JsonUtil.getString(conf, KEY_PARAM_FORBID, "");

					// Each limit and spl defaults to -1, the same value the defaults path writes.
					int imdLimitCount = JsonUtil.getInt(conf, KEY_IMD_LIMIT_COUNT, -1);
					int imdLimitFlow = JsonUtil.getInt(conf, KEY_IMD_LIMIT_FLOW, -1);

					int delayLimitCount = JsonUtil.getInt(conf, KEY_DELAY_LIMIT_COUNT, -1);
					int delayLimitFlow = JsonUtil.getInt(conf, KEY_DELAY_LIMIT_FLOW, -1);
					int spl = JsonUtil.getInt(conf, KEY_SPL, -1);
					// One chain applies every value and ends in commit. events is stored as its
					// JSON text, or as an empty string when absent. updated is set to true only on
					// this path, and the entry is handed to the store before commit.
					configStore.setForbid(forbid)
						.setImdMerge(imdMerge)
						.setDelay(delay)
						.setUpSize(upSize)
						.setMaxSize(maxSize)
						.setNetType(netType)
						.setDelayNetType(delayNetType)
						.setSingleImdUrl(singleImd)
						.setSingleDelayUrl(singleDelay)
						.setTraceImdUrl(traceImd)
						.setTraceDelayUrl(traceDelay)
						.setRefresh(refresh)
						.setPushRefresh(pr)
						.setForceTime(ft)
						.setPushForbid(params_forbid)
						.setEvents((events != null) ? events.toString() : "")
						.setParamForbid(paramForbid)
						.setImmediateLimitCount(imdLimitCount)
						.setImmediateLimitFlow(imdLimitFlow)
						.setDelayLimitCount(delayLimitCount)
						.setDelayLimitFlow(delayLimitFlow)
						.setVid(updateTime > 0 ? updateTime : configStore.getVid())
						.setUpdated(true)
						.setLastUpdateTime(System.currentTimeMillis())
						.setSpl(spl)
						.appendCheckInfo(entry)
						.commit();

					// The entry is reported after commit. The return below keeps the defaults from
					// overwriting the parsed values.
					entry.report();
					if (Logger.DEBUG) {
						Logger.debug(TAG, "update current config: " + configStore.toString());
					}
					return;
				}
			}

			// no usable config: fall back to the defaults
			configStore.setForbid(false)
				.setImdMerge(2)
				.setDelay(ConfigDefaults.DEFAULT_DELAY)
				.setUpSize(ConfigDefaults.DEFAULT_UP_SIZE)
				.setMaxSize(ConfigDefaults.DEFAULT_MAX_SIZE)
				.setNetType(ConfigDefaults.DEFAULT_NET_TYPE)
				.setDelayNetType(ConfigDefaults.DEFAULT_DELAY_NET_TYPE)
				.setSingleImdUrl("")
				.setSingleDelayUrl("")
				.setTraceImdUrl("")
				.setTraceDelayUrl("")
				.setRefresh((int) ConfigDefaults.DEFAULT_REFRESH_INTERVAL)
				.setPushRefresh((int) ConfigDefaults.DEFAULT_PR_INTERVAL)
				.setForceTime((int) ConfigDefaults.DEFAULT_FT_INTERVAL)
				.setPushForbid(true)
				.setEvents("")
				.setParamForbid("")
				.setImmediateLimitCount(-1)
				.setImmediateLimitFlow(-1)
				.setDelayLimitCount(-1)
				.setDelayLimitFlow(-1)
				.setSpl(-1)
				.setLastUpdateTime(System.currentTimeMillis())
				.commit();
		}

		/**
		 * Records the key on the report entry that execute commits and reports.
		 */
		@Override
		public void onMismatch(String key, Object value) {
			// Code 2 marks a wrongly typed value, while execute uses code 1 for a missing data or
			// conf section.
			entry.record(2, key, "json_exception");
			if (Logger.DEBUG) {
				Logger.debug(TAG, "json parse failed: key: " + key + ", value: " + value);
			}
		}
	}

	public ConfigRequestTask(ConfigImpl configStore, long updateTime, AnalyticsCallback host) {
		super("v-cfg-request");
		this.configStore = configStore;
		this.updateTime = updateTime;
		this.host = host;
	}

	@Override
	protected void execute() {
		// The request is created and run in place. The store's spl flag is passed to the request
		// along with its name.
		new NetRequest(host.getNetClient(), "v-cfg-request", true, configStore.isSplEnabled()) {

			@Override
			public void onFailure(ResponseCallback<NetResponse> call, Throwable t) {
				// On failure only a debug log is written, and the store, including its last update
				// time, is left unchanged.
				if (Logger.DEBUG) {
					Logger.debug(TAG, "request config failed!!!", t);
				}
			}

			@Override
			public boolean onResponse(ResponseCallback<NetResponse> call, NetResponse response) {
				JSONObject configJson = null;
				// A body that fails to parse is treated the same as no body: configJson stays
				// null.
				if (response != null && response.isSuccessful() && !TextUtils.isEmpty(response.body)) {
					try {
						configJson = new JSONObject(response.body);
					} catch (Exception ignore) {
						// an unparsable body counts as no config
					}
				}

				// Returns true after handing the JSON to the parse task, and false when no JSON
				// was obtained.
				if (configJson != null) {
					// 解析配置
					new ConfigParseTask(host.getReportSession(), configStore, updateTime, configJson).run();
					return true;
				} else {
					// Without a config, the stored values stay as they were and only the last
					// update time is refreshed and committed.
					configStore
						.setLastUpdateTime(System.currentTimeMillis())
						.commit();
					return false;
				}
			}

			@Override
			protected NetParams buildParams() {
				// Params are built from the current store and host on each request.
				return host.getNetClient().createConfigParams(configStore, host);
			}

			@Override
			protected long timeoutMillis() {
				// 5 seconds, which is 5000 ms.
				return TimeUnit.SECONDS.toMillis(5);
			}
		}.run();
	}
}
