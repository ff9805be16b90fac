/*
 * Tests JEREHDBService against the database that JEREHDBCopyTools.initDB prepares before each
 * test. The first test follows the saved login member through delete, save, read and clear, as the
 * login, splash and settings screens use it. The second test saves one FarmWork twice by id and
 * reads it back from its table by SQL.
 */
package com.dorsara.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.dorsara.platform.activity.JEREHDBCopyTools;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JEREHDBServiceTest {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		new JEREHDBCopyTools(ctx).initDB();
	}

	/** 登录保存账号 (DengluViewActivity), 启动读取 (SplashActivity), 退出清除 (SetActivity). */
	@Test
	public void memberRoundTrip() {
		JEREHDBService.deleteAll(ctx, Member.class);
		// singleLoadBySQL returns null, rather than throwing, when the query finds no row.
		assertNull(JEREHDBService.singleLoadBySQL(ctx, Member.class, "SELECT * FROM Member"));

		Member member = new Member();
		member.setMemberId(7);
		member.setAccount("13705351234");
		member.setPassword("secret1");
		member.setProvinceName("山东省");
		// Deleting before each save keeps a single Member row. The count below checks that two
		// saves leave one row holding the later password.
		JEREHDBService.deleteAll(ctx, Member.class);
		JEREHDBService.saveOrUpdate(ctx, member);
		member.setPassword("secret2");
		JEREHDBService.deleteAll(ctx, Member.class);
		JEREHDBService.saveOrUpdate(ctx, member);

		assertEquals(1, JEREHDBService.list(ctx, Member.class, "SELECT * FROM Member").size());
		Member read = (Member) JEREHDBService.singleLoadBySQL(ctx, Member.class, "SELECT * FROM Member");
		// Every field set before saving is read back, so the member id, account and province
		// survive the round trip.
		assertEquals(7, read.getMemberId());
		assertEquals("13705351234", read.getAccount());
		assertEquals("secret2", read.getPassword());
		assertEquals("山东省", read.getProvinceName());

		JEREHDBService.deleteAll(ctx, Member.class);
		assertNull(JEREHDBService.singleLoadBySQL(ctx, Member.class, "SELECT * FROM Member"));
	}

	/** FarmWork is saved by class and read back from farm_work; a second save of an id updates it. */
	@Test
	public void beanWithIdIsUpdatedInItsTable() {
		FarmWork work = new FarmWork();
		work.setId(3);
		work.setAcreage("20");
		JEREHDBService.saveOrUpdate(ctx, work);
		work.setAcreage("35");
		// The second save of id 3 updates the existing row instead of adding a new one.
		JEREHDBService.saveOrUpdate(ctx, work);

		// The class is FarmWork, but the SQL must name the farm_work table.
		java.util.List<FarmWork> list = JEREHDBService.list(ctx, FarmWork.class, "SELECT * FROM farm_work");
		assertEquals(1, list.size());
		assertEquals("35", list.get(0).getAcreage());
	}
}
