/*
 * Runs on the UI thread to show the pet detail page through showFirst, after showPetDetail has
 * loaded its data.
 */
package uilayout.handbook;

final class ShowDetailRunnable implements Runnable
{
	private PetInfoPage detail;

	private HandbookPage page;

	ShowDetailRunnable(HandbookPage handbookPage, PetInfoPage petInfoPage)
	{
		page = handbookPage;
		detail = petInfoPage;
	}

	@Override
	public final void run()
	{
		detail.showFirst();
	}
}
