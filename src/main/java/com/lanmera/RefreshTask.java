/*
 * Runnable that makes GameScreen's activity show the WorldMapView singleton page when run.
 */
package com.lanmera;

import uilayout.worldmap.WorldMapView;

final class RefreshTask implements Runnable
{
	private WorldMapButton network;

	RefreshTask(WorldMapButton net)
	{
		this.network = net;
	}

	@Override
	public final void run()
	{		
		GameScreen.instance.activity.showPage(WorldMapView.getInstance());
	}
}
