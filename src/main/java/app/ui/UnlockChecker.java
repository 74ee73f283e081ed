/*
 * Holds a PetCatchScene and two counters that start at -1 and 3.
 */
package app.ui;

final class UnlockChecker {

	public UnlockChecker(PetCatchScene scene)
	{
		this.scene = scene;
		this.给予物品个数 = -1;
		this.随机猜的物品个数 = 3;
	}
	
	private int 给予物品个数;
	private int 随机猜的物品个数;
	
	private PetCatchScene scene;
}
