/*
 * Tells the word adapter that its data changed, then selects the last row; LeaveWordPage runs it
 * through runOnUiThread.
 */
package uilayout.pet;

final class RefreshWordListTask
  implements Runnable
{
  private LeaveWordPage owner;
  
  RefreshWordListTask(LeaveWordPage page)
  {
    owner = page;
  }
  
  @Override
  public final void run()
  {
    owner.wordAdapter.notifyDataSetChanged();
    owner.wordListView.setSelection(owner.wordListView.getCount() - 1);
  }
}
