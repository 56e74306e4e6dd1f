/*
 * Drives the store and the gift-pack buttons under the default or a paying answer, then checks the
 * three tool counts, the saved find count and that the paying flag ends clear.
 */
package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;

/** What the billing stand-in's answers grant. */
public class BillingTest extends GameTest {

	private void assertCounts(int each) {
		assertEquals(each, count("refreshNum"));
		assertEquals(each, count("findNum"));
		assertEquals(each, count("freezeNum"));
		assertEquals(each, link().getSharedPreferences(Link.DATA_PAY, 0).getInt("findtool", 0));
	}

	/**
	 * Pack 4 reads payName[0], so each pack's message sits at index pack minus 4.
	 */
	private void buyPack(int x, int pack) {
		host.tap(x, 45);
		assertEquals(link().payName[pack - 4], dialogMessage());
		host.dialog(true);
		assertFalse(Link.doPaying);
	}

	@Test
	public void unpaidStorePurchasesGrantNothingAndClearPaying() {
		// Under the default answer the three store buys leave every tool at 3, and the flag is
		// already clear between the last press and its release.
		toMenu();
		host.tap(270, 30);
		host.tap(260, 155);
		host.tap(260, 250);
		host.down(260, 345);
		assertFalse(Link.doPaying);
		host.up(260, 345);
		assertEquals(3, count("refreshNum"));
		assertEquals(3, count("findNum"));
		assertEquals(3, count("freezeNum"));
	}

	@Test
	public void paidPacksGrantTheirToolsAndMoveTheButtonsOn() {
		toMenu();
		GameInterface.setPayResult(1);
		// Counts start at 3. Pack 4 adds 3, pack 5 adds 10, pack 6 adds 1, pack 7 adds 4 and pack
		// 8 adds 30, so the final pack 8 and pack 5 take 51 to 91. The same x gives a new pack
		// once the earlier one is bought.
		buyPack(45, 4);
		assertCounts(6);
		buyPack(45, 5);
		assertCounts(16);
		buyPack(135, 6);
		assertCounts(17);
		buyPack(135, 7);
		assertCounts(21);
		buyPack(135, 8);
		assertCounts(51);
		buyPack(135, 8);
		buyPack(45, 5);
		assertCounts(91);
	}
}
