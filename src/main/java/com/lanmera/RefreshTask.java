package com.lanmera;

import uilayout.worldmap.WorldMapView;

final class RefreshTask implements Runnable
{
	private TutorialButton network;

	RefreshTask(TutorialButton net)
	{
		this.network = net;
	}

	@Override
	public final void run()
	{		
		GameScreen.instance.activity.show(WorldMapView.releaseTask());
	}
}
