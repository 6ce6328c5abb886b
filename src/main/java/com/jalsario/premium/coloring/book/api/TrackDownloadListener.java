/*
 * Reports how a music track download ended through EventDispatcher. On completion it posts
 * MusicItemRef only if the track file AppFiles gives exists; on any error it posts
 * MusicItemHolder. track must be set before either callback runs.
 */
package com.jalsario.premium.coloring.book.api;

import com.jalsario.premium.coloring.book.model.MusicShopItem;

import java.io.File;

import app.support.AppFiles;

import app.ui.events.MusicItemHolder;
import app.ui.events.MusicItemRef;

import downloader.DownloadError;
import downloader.DownloadListener;

import bus.EventDispatcher;

class TrackDownloadListener implements DownloadListener {
	AmazonApi api;
	MusicShopItem track;

	@Override
	public void onDownloadComplete() {
		// The file is looked up by track id, so completion without that file posts no event at
		// all.
		File musicFile = AppFiles.getTrackFile(track.getId());
		if (musicFile.exists()) {
			EventDispatcher.getInstance().post(new MusicItemRef(track));
		}
	}

	@Override
	public void onError(DownloadError anError) {
		EventDispatcher.getInstance().post(new MusicItemHolder(track));
	}
}
