/*
 * Thin wrappers over Preference for favourites and the watch list. Each call makes a new
 * Preference, so nothing is cached here and every check reads the stored list afresh.
 */
package utils;

import android.content.Context;

import bo.ChannelVideo;

import java.util.ArrayList;

/**
 * Favourites and watch list of videos, kept by Preference. A video is matched by its video id.
 */
public class FavUtil {

    public static boolean checkInFav(Context context, ChannelVideo video) {
        ArrayList<ChannelVideo> favorites = new Preference(context).getFavoritesList();
        if (favorites == null) {
            return false;
        }
        for (ChannelVideo favorite : favorites) {
            // Stored entries with a null video id are skipped, so a video whose id is null is
            // never reported as a favourite.
            if (favorite.getVideoId() != null && favorite.getVideoId().equals(video.getVideoId())) {
                return true;
            }
        }
        return false;
    }

    public static void addInFavList(Context context, ChannelVideo video) {
        new Preference(context).addInFavorites(video);
    }

    public static void removeFromFavList(Context context, ChannelVideo video) {
        new Preference(context).removeFromFavorites(video);
    }

    public static void addInWatchList(Context context, ChannelVideo video) {
        new Preference(context).addInWatchList(video);
    }
}
