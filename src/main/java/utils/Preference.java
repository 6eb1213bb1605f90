/*
 * Stores an auth token and three Gson-encoded lists (favourite videos, watched videos and filtered
 * channels) in one private SharedPreferences file. Each list change reads the whole stored list,
 * edits it in memory, serializes it and writes it back with a synchronous commit. The
 * SharedPreferences handle is opened lazily on first use and reused by later calls on the same
 * instance. The list getters return null when nothing is stored, while convertJsonToList returns
 * an empty list instead.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bo.Channel;
import bo.ChannelVideo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Preference {
    Context context;


    /**
     * This stays null until initializeSharedPreference runs; every method that reads or edits
     * preferences calls it first.
     */
    SharedPreferences sharedpreferences;
    public static final String APP_PREFERENCE = "app_preference";
    public static final String WATCH_LIST = "watch";
    public static final String FAVORITES = "favorites";
    public static final String FILTERED = "filter";
    public static final String TOKEN = "authToken";


    public static final String YOUTUBE_VIDEO_OBJECT = "ytvo";

    public Preference(Context context) {
        this.context = context;
    }

    private SharedPreferences.Editor getEditor() {
        initializeSharedPreference();
        return sharedpreferences.edit();
    }

    private void initializeSharedPreference() {
        if (sharedpreferences == null) {
            sharedpreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        }
    }


    public void saveToken(String token) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(Preference.TOKEN, token);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public String getToken() {
        initializeSharedPreference();
        // Returns null when no token has been saved, or after removeToken.
        return sharedpreferences.getString(Preference.TOKEN, null);
    }

    public void removeToken() {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(TOKEN);
        editor.commit();
    }


    public void addInFavorites(ChannelVideo object) {
        // getFavoritesList returns null when nothing is stored or the stored JSON fails to parse,
        // and either case starts a fresh list.
        ArrayList<ChannelVideo> favoriteList = getFavoritesList();
        if (favoriteList == null)
            favoriteList = new ArrayList<ChannelVideo>();
        else
            removeFavorites();

        // There is no duplicate check, so adding the same video twice stores it twice.
        favoriteList.add(object);
        SharedPreferences.Editor editor = getEditor();

        try {
            Gson gson = new Gson();
            String objectString = gson.toJson(favoriteList);
            editor.putString(Preference.FAVORITES, objectString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addInWatchList(ChannelVideo object) {
        ArrayList<ChannelVideo> watchList = getWatchList();
        if (watchList == null)
            watchList = new ArrayList<ChannelVideo>();
        else
            removeWatchList();

        // The check is "more than 50", so the list grows to 51 entries. After that, each add drops
        // the oldest entry, at the start, before appending, so the size stays at 51.
        if (watchList.size() > 50) {
            watchList.remove(0);
        }
        watchList.add(object);
        SharedPreferences.Editor editor = getEditor();

        try {
            Gson gson = new Gson();
            String objectString = gson.toJson(watchList);
            editor.putString(Preference.WATCH_LIST, objectString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Serializes any list, writing an empty one as "[]". A null list gives Gson's text "null", and
     * a serialization error returns the empty string.
     */
    public static String convertListToJson(ArrayList<ChannelVideo> favoriteList) {
        String objectString = "";
        try {
            Gson gson = new Gson();
            objectString = gson.toJson(favoriteList);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return objectString;
    }


    /**
     * A null input, the text "null", an empty string or a parse failure returns an empty list
     * rather than null.
     */
    public static ArrayList<ChannelVideo> convertJsonToList(String json) {
        ArrayList<ChannelVideo> list = new ArrayList<ChannelVideo>();
        if (json != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ChannelVideo>>() {
                }.getType();
                ArrayList<ChannelVideo> parsed = gson.fromJson(json, type);
                if (parsed != null)
                    list = parsed;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("USER DATA ", " get user data exception " + e.getLocalizedMessage());
            }
        }


        return list;
    }


    public void addInFiltered(Channel object) {
        // Unlike the video lists, the key is not removed first; putString simply overwrites it.
        // Duplicates are not checked here either.
        ArrayList<Channel> filteredList = getSubCategories();
        if (filteredList == null)
            filteredList = new ArrayList<Channel>();

        filteredList.add(object);
        SharedPreferences.Editor editor = getEditor();

        try {
            Gson gson = new Gson();
            String objectString = gson.toJson(filteredList);
            editor.putString(Preference.FILTERED, objectString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the channel list stored under FILTERED, the list that addInFiltered and
     * removeFromFiltered maintain. Returns null when the key is absent or its JSON fails to parse.
     */
    public ArrayList<Channel> getSubCategories() {
        ArrayList<Channel> filteredList = null;
        try {
            initializeSharedPreference();
            String objectString = sharedpreferences.getString(Preference.FILTERED, null);
            if (objectString != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Channel>>() {
                }.getType();
                filteredList = gson.fromJson(objectString, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("USER DATA ", " get user data exception " + e.getLocalizedMessage());
        }
        return filteredList;
    }


    public void removeFromFiltered(Channel object) {
        ArrayList<Channel> filteredList = getSubCategories();
        if (filteredList == null) {
            filteredList = new ArrayList<Channel>();
        }
        boolean hasFavorite = false;
        for (int i = 0; i < filteredList.size(); i++) {
            // Channels match by name, ignoring case, and only the first match is removed, so any
            // duplicates remain.
            if (filteredList.get(i).getName().equalsIgnoreCase(object.getName())) {
                filteredList.remove(i);
                hasFavorite = true;
                break;
            }
        }
        Log.e("Favorite ", object.getName() + " removed " + hasFavorite);
        // The list is written back even when nothing matched, so an absent key becomes "[]".
        SharedPreferences.Editor editor = getEditor();

        try {
            Gson gson = new Gson();
            String objectString = gson.toJson(filteredList);
            editor.putString(Preference.FILTERED, objectString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null, not an empty list, when no watch list is stored or its JSON fails to parse.
     * The add and remove methods here treat null as an empty list.
     */
    public ArrayList<ChannelVideo> getWatchList() {
        ArrayList<ChannelVideo> watchList = null;
        try {
            initializeSharedPreference();
            String objectString = sharedpreferences.getString(Preference.WATCH_LIST, null);
            if (objectString != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ChannelVideo>>() {
                }.getType();
                watchList = gson.fromJson(objectString, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("USER DATA ", " get user data exception " + e.getLocalizedMessage());
        }
        return watchList;
    }


    public ArrayList<ChannelVideo> getFavoritesList() {
        ArrayList<ChannelVideo> favoriteList = null;
        try {
            initializeSharedPreference();
            String objectString = sharedpreferences.getString(Preference.FAVORITES, null);
            if (objectString != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ChannelVideo>>() {
                }.getType();
                favoriteList = gson.fromJson(objectString, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("USER DATA ", " get user data exception " + e.getLocalizedMessage());
        }
        return favoriteList;
    }


    public void removeFromFavorites(ChannelVideo object) {
        ArrayList<ChannelVideo> favoriteList = getFavoritesList();
        if (favoriteList == null) {
            favoriteList = new ArrayList<ChannelVideo>();
        } else {
            removeFavorites();
        }
        boolean hasFavorite = false;
        for (int i = 0; i < favoriteList.size(); i++) {
            // Videos match by exact videoId, and only the first match is removed.
            if (favoriteList.get(i).getVideoId().equals(object.getVideoId())) {
                favoriteList.remove(i);
                hasFavorite = true;
                break;
            }
        }
        Log.e("Favorite ", object.getTitle() + " removed " + hasFavorite);
        SharedPreferences.Editor editor = getEditor();

        try {
            Gson gson = new Gson();
            String objectString = gson.toJson(favoriteList);
            editor.putString(Preference.FAVORITES, objectString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void removeFromWatchList(ChannelVideo object) {
        ArrayList<ChannelVideo> watchList = getWatchList();
        if (watchList == null) {
            watchList = new ArrayList<ChannelVideo>();
        } else {
            removeWatchList();
        }
        boolean hasFavorite = false;
        for (int i = 0; i < watchList.size(); i++) {
            if (watchList.get(i).getVideoId().equals(object.getVideoId())) {
                watchList.remove(i);
                hasFavorite = true;
                break;
            }
        }
        Log.e("Favorite ", object.getTitle() + " removed " + hasFavorite);
        SharedPreferences.Editor editor = getEditor();

        try {
            Gson gson = new Gson();
            String objectString = gson.toJson(watchList);
            editor.putString(Preference.WATCH_LIST, objectString);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the whole favourites list, not a single entry. addInFavorites and
     * removeFromFavorites call it before rewriting the list.
     */
    public void removeFavorites() {
        try {
            SharedPreferences.Editor editor = getEditor();
            editor.remove(Preference.FAVORITES);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Deletes the whole watch list. addInWatchList and removeFromWatchList call it before
     * rewriting the list.
     */
    public void removeWatchList() {
        try {
            SharedPreferences.Editor editor = getEditor();
            editor.remove(Preference.WATCH_LIST);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
