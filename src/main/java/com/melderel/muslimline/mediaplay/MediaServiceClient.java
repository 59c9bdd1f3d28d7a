/*
 * Keeps one process-wide handle to MediaPlayService: bind starts an asynchronous bind, and
 * MediaServiceConnection later fills or clears the public service field. play and stop forward to
 * the service only once that field is set; before then play just records the URI.
 */
package com.melderel.muslimline.mediaplay;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

public class MediaServiceClient {

    private Context context;

    public MediaPlayService service;

    private int bindState = 0;

    private ServiceConnection connection = new MediaServiceConnection(this);

    private String currentUri = "";

    private static MediaServiceClient instance;

    private MediaServiceClient(final Context context) {
        this.context = context;
    }

    private static final byte[] lock = new byte[0];

    /**
     * The first caller's context is kept and used for binding; contexts passed on later calls are
     * ignored.
     */
    public static MediaServiceClient getInstance(final Context context) {
        synchronized (MediaServiceClient.lock) {
            if (MediaServiceClient.instance == null) {
                MediaServiceClient.instance = new MediaServiceClient(context);
            }

            return MediaServiceClient.instance;
        }
    }

    /**
     * Skipped once connected; until onServiceConnected runs, service stays null, so a play right
     * after bind only records the URI.
     */
    public void bind() {
        if (this.service == null) {
            Intent intent = new Intent(this.context, MediaPlayService.class);
            this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void play(final Uri uri) {
        this.currentUri = uri.toString();

        if (this.service == null) {
            return;
        }
        this.service.playOrResume(uri, "MUSIC_NEW");
    }

    public void play(final String uri) {
        this.currentUri = uri.toString();

        if (this.service == null) {
            return;
        }

        this.service.playOrResume(uri, "MUSIC_NEW");
    }

    public void stop() {
        if (this.service == null) {
            return;
        }
        this.service.stopPlayback();
    }
}
