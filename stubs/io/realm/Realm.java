package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm database: the rows of each class are kept in memory, written with Gson to one file in the
 * app's files directory on each commit, and read back by init. A cancelled transaction restores the rows it began with.
 */
public class Realm
{
    private static Realm defaultInstance;

    private final Gson gson = new Gson();
    private final File file;
    private Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    private Map<String, List<RealmObject>> snapshot;

    private Realm(File file)
    {
        this.file = file;
        if (!file.exists())
        {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8"))
        {
            for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
            {
                Class<?> type = Class.forName(table.getKey());
                for (JsonElement row : table.getValue().getAsJsonArray())
                {
                    table(type).add(manage((RealmObject) gson.fromJson(row, type)));
                }
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static void init(Context context)
    {
        defaultInstance = new Realm(new File(context.getFilesDir(), "default.realm"));
    }

    public static Realm getDefaultInstance()
    {
        return defaultInstance;
    }

    /** Nothing to release: the stand-in's one default instance lives as long as the process. */
    public void close()
    {
    }

    public void beginTransaction()
    {
        snapshot = new LinkedHashMap<>();
        for (Map.Entry<String, List<RealmObject>> table : tables.entrySet())
        {
            snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public void commitTransaction()
    {
        snapshot = null;
        JsonObject json = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> table : tables.entrySet())
        {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.getValue())
            {
                rows.add(gson.toJsonTree(row));
            }
            json.add(table.getKey(), rows);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
        {
            gson.toJson(json, writer);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    public void cancelTransaction()
    {
        tables = snapshot;
        snapshot = null;
    }

    public boolean isInTransaction()
    {
        return snapshot != null;
    }

    /**
     * Stores a managed copy of the object in place of the row with the same primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object)
    {
        List<RealmObject> rows = table(object.getClass());
        for (Field field : object.getClass().getDeclaredFields())
        {
            if (field.isAnnotationPresent(PrimaryKey.class))
            {
                Object key = fieldValue(object, field.getName());
                for (Iterator<RealmObject> it = rows.iterator(); it.hasNext(); )
                {
                    if (key.equals(fieldValue(it.next(), field.getName())))
                    {
                        it.remove();
                    }
                }
            }
        }
        E row = manage(copyFromRealm(object));
        rows.add(row);
        return row;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object)
    {
        return (E) gson.fromJson(gson.toJsonTree(object), object.getClass());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz)
    {
        return new RealmQuery<>((List<E>) table(clazz));
    }

    void remove(RealmObject row)
    {
        table(row.getClass()).remove(row);
    }

    private List<RealmObject> table(Class<?> clazz)
    {
        if (!tables.containsKey(clazz.getName()))
        {
            tables.put(clazz.getName(), new ArrayList<RealmObject>());
        }
        return tables.get(clazz.getName());
    }

    private <E extends RealmObject> E manage(E row)
    {
        row.realm = this;
        return row;
    }

    static Object fieldValue(Object row, String fieldName)
    {
        try
        {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalArgumentException(fieldName, e);
        }
    }
}
