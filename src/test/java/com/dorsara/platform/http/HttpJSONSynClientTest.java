/*
 * Tests HttpJSONSynClient through the service methods the screens call. startServer opens a JDK
 * HttpServer on the port of the sys.url.root setting and answers each path with the JSON stored in
 * replies, or "{}". It also records the last request's path, content type and body. Each test
 * stores replies, starts the server, calls a service, then checks the parsed result and, through
 * sentParams, the form fields that were sent. setUp puts a member with id 7 into
 * CustomApplication, and the services send it as memberId.
 */
package com.dorsara.platform.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.entity.WeatherForecastCityInfo;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.activity.wode.service.WeatherControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.ServPlatformsService;
import com.dorsara.system.entity.MoneyList;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.model.AttachmentInfo;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 客户端按约定发出请求、读取返回(对象、列表、路径、错误、提示), 经各服务如界面所调
 */
@RunWith(RobolectricTestRunner.class)
public class HttpJSONSynClientTest {

	private Context ctx;

	/** 测试用服务器: 在 sys.url.root 上按路径回答固定的 JSON, 记下最后一次请求 */
	private HttpServer server;

	/**
	 * The handler reads this map on the server's thread while a test may change it after start, as
	 * readsActionMessages does. That is why it is a concurrent map.
	 */
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();

	/**
	 * These are written by the server thread and read by the test thread, so volatile makes the
	 * latest request visible to the test.
	 */
	private volatile String lastPath, lastType, lastBody;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		Member m = new Member();
		m.setMemberId(7);
		m.setMobile("13800000000");
		CustomApplication.getInstance().setMember(m);
	}

	@After
	public void tearDown() {
		// reportsAServerThatIsDown starts no server, so server can be null here.
		if (server != null) {
			server.stop(0);
		}
	}

	private void startServer() throws Exception {
		// the port is the stand-in server's: stop it if another test class left it running
		standin.StandInServer.start().stop();
		// SystemConfig.get needs the context to be set first.
		SystemConfig.setContext(ctx);
		// The root URL must name a port. Without one, getPort returns -1 and binding the socket
		// fails.
		int port = URI.create(SystemConfig.get("sys.url.root")).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			lastPath = exchange.getRequestURI().getPath();
			lastType = exchange.getRequestHeaders().getFirst("Content-Type");
			lastBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			// A path with no stored reply gets an empty JSON object.
			byte[] out = replies.getOrDefault(lastPath, "{}").getBytes(UTF_8);
			// The length is known in advance, so the reply goes out with a fixed Content-Length.
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
	}

	private Map<String, String> sentParams() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Parses a urlencoded body: "account=1&idx=2" gives {account=1, idx=2}. Only the first "="
		// splits a pair, so values may contain "=". A pair without "=" throws, and a multipart
		// body cannot be read this way.
		for (String pair : lastBody.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return params;
	}

	@Test
	public void readsObjectsByKey() throws Exception {
		replies.put("/phone/loginActivity.action", "{\"actionErrors\":[],\"fieldErrors\":{},"
				+ "\"actionMessages\":[\"操作成功\"],\"en\":{\"memberId\":12,\"account\":\"13900000000\","
				+ "\"nickName\":\"老王\",\"provinceId\":\"37\",\"imSig\":null},\"complete\":false}");
		startServer();

		// The reply's "en" object becomes the Member in the result.
		DataControlResult result = new UserControlService(ctx).userLogin("13900000000", "secret");

		assertEquals(PlatformConstans.CodeFactroy.CODE_SUCCESS, result.getResultCode());
		Member member = (Member) result.getResultObject();
		assertEquals(12, member.getMemberId());
		assertEquals("老王", member.getNickName());
		// provinceId arrives as the string "37" and is read as the int 37. townId is absent from
		// the reply, yet it comes back as 1.
		assertEquals(37, member.getProvinceId());
		assertEquals(1, member.getTownId());
		assertEquals("/phone/loginActivity.action", lastPath);
		assertTrue(lastType.startsWith("application/x-www-form-urlencoded"));
		Map<String, String> sent = sentParams();
		assertEquals("13900000000", sent.get("account"));
		assertEquals("secret", sent.get("password"));
		// The login request also carries idx=2, which the test pins.
		assertEquals("2", sent.get("idx"));
	}

	@Test
	public void readsListsAndTotal() throws Exception {
		replies.put("/phone/myMoneyListJson.action", "{\"rows\":[{\"typeName\":\"充值\",\"typeId\":1,"
				+ "\"money\":\"20.00\"},{\"typeName\":\"提现\",\"typeId\":2,\"money\":\"5.00\"}],\"total\":12}");
		startServer();

		JEREHPageUtils page = ListService.moneyListCollect2(ctx, 1, 10);

		assertFalse(page.isLoadError());
		List<?> rows = page.getItem();
		assertEquals(2, rows.size());
		assertEquals("提现", ((MoneyList) rows.get(1)).getTypeName());
		assertEquals(1, ((MoneyList) rows.get(0)).getTypeId());
		// 12 rows in all, with 10 per page, leaves more than the first page, so haveNext is true.
		// lastCount is the 2 rows this reply holds.
		assertTrue(page.isHaveNext());
		assertEquals(2, page.getLastCount());
		Map<String, String> sent = sentParams();
		assertEquals("1", sent.get("page"));
		assertEquals("10", sent.get("rows"));
		assertEquals("7", sent.get("memberId"));
	}

	@Test
	public void followsDottedPaths() throws Exception {
		replies.put("/sxls/comm/getweatherInfoJson.action", "{\"data\":{\"weather\":{\"c\":{},"
				+ "\"f\":{\"f0\":\"201805061100\",\"f1\":[{\"fa\":\"01\",\"fc\":\"26\"},{\"fa\":\"07\"}]}}}}");
		startServer();

		WeatherForecastCityInfo info = WeatherControlService.getWeatherInfo2(ctx, "济南");

		// f0 and the list are found under data.weather.f in the reply.
		assertEquals("201805061100", info.getF0());
		assertEquals(2, info.getWlist().size());
		assertEquals("26", info.getWlist().get(0).getFc());
		// The second entry lacks fc, yet its fa is still read.
		assertEquals("07", info.getWlist().get(1).getFa());
		assertEquals("济南", sentParams().get("areaName"));
	}

	@Test
	public void reportsErrorsOfTheReply() throws Exception {
		replies.put("/phone/changeUserPasswordAction.action", "{\"actionErrors\":[\"账号不存在\"],"
				+ "\"fieldErrors\":{\"password\":[\"密码太短\"]},\"actionMessages\":[]}");
		replies.put("/phone/completeWorkInfoAction.action", "{\"actionErrors\":[\"操作失败\"]}");
		startServer();

		DataControlResult result = MyInfoService.changePwd2(ctx, "13900000000", "1");
		assertEquals(PlatformConstans.CodeFactroy.CODE_FAILURE, result.getResultCode());
		// The message joins actionErrors and then the messages of fieldErrors inside 提交失败:[...].
		assertEquals("提交失败:[账号不存在, 密码太短]", result.getResultMessage());

		AddMachine machine = new AddMachine();
		machine.setTypeId(3);
		machine.setMath(2);
		result = SubDetailService.completeWorkInfoAction(ctx, 37, 3701, 370102,
				Collections.singletonList(machine));
		assertEquals("提交失败:[操作失败]", result.getResultMessage());
		Map<String, String> sent = sentParams();
		// List arguments are sent as indexed fields, so the first machine's fields become
		// machine[0].typeId and machine[0].math.
		assertEquals("3", sent.get("machine[0].typeId"));
		assertEquals("2", sent.get("machine[0].math"));
	}

	@Test
	public void readsActionMessages() throws Exception {
		startServer();
		// The reply is swapped between calls on one running server, and each call reads whatever
		// entry is current.
		replies.put("/phone/isReadInJSAction.action", "{\"actionMessages\":[\"没有未读公告\"]}");
		// Only the wording of actionMessages differs between the two replies, and the result
		// follows it: false for 没有未读公告, true for 有2条未读公告.
		assertFalse(FindDetailService.isReadInJSAction(ctx));
		replies.put("/phone/isReadInJSAction.action", "{\"actionMessages\":[\"有2条未读公告\"]}");
		assertTrue(FindDetailService.isReadInJSAction(ctx));
	}

	@Test
	public void uploadsFilesAsMultipart() throws Exception {
		replies.put("/phone/submitImgAction.action", "{\"actionMessages\":[\"操作成功\"],"
				+ "\"imgUrl\":\"/upload/img/1.jpg\",\"attachment\":{\"pathName\":\"img/\",\"fileName\":\"1.jpg\"}}");
		startServer();
		PhoneUploadFileInfo info = new PhoneUploadFileInfo();
		info.setFileType("jpg");
		info.setOriginalName("head.jpg");

		DataControlResult result = RegisterControlService.submitImg(ctx,
				Arrays.asList(new ByteArrayInputStream("JPEGDATA".getBytes(UTF_8))), Arrays.asList(info));

		assertEquals("/upload/img/1.jpg", result.getResultObject());
		// With files, the body goes as multipart/form-data with a boundary rather than urlencoded.
		// sentParams cannot read it, so it is not used here.
		assertTrue(lastType.startsWith("multipart/form-data; boundary="));
		// Each stream becomes a part named files[i], with the same filename and the octet-stream
		// type. Each PhoneUploadFileInfo field becomes a part named fileInfos[i].field.
		assertTrue(lastBody.contains("name=\"files[0]\"; filename=\"files[0]\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nJPEGDATA\r\n"));
		assertTrue(lastBody.contains("name=\"fileInfos[0].originalName\"\r\n\r\nhead.jpg\r\n"));
		assertTrue(lastBody.contains("name=\"memberId\"\r\n\r\n7\r\n"));

		AttachmentInfo attachment = ServPlatformsService.headPicUpload(ctx,
				Arrays.asList(new ByteArrayInputStream("JPEGDATA".getBytes(UTF_8))), Arrays.asList(info), 5);
		assertEquals("img/1.jpg", attachment.getPathName() + attachment.getFileName());
		// headPicUpload sends its id argument as a part named id.
		assertTrue(lastBody.contains("name=\"id\"\r\n\r\n5\r\n"));
	}

	@Test
	public void reportsAServerThatIsDown() throws Exception {
		// No server is listening, so the login fails and the network error text is wrapped in
		// 登录失败:[...].
		DataControlResult result = new UserControlService(ctx).userLogin("13900000000", "secret");
		assertEquals(PlatformConstans.CodeFactroy.CODE_FAILURE, result.getResultCode());
		assertEquals("登录失败:[" + ctx.getString(com.valdafen.driver_mobile.R.string.control_net_error) + "]",
				result.getResultMessage());

		HttpJSONSynClient client = new HttpJSONSynClient(ctx);
		client.setUrl("/phone/loginActivity.action");
		client.post();
		// After a failed post, getResp holds this fixed text and hasErrors is true.
		assertEquals("can't resolve host", client.getResp());
		assertTrue(client.hasErrors());
	}
}
