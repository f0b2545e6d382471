// Stand-in for Forge 1.12.2's Configuration: a .cfg file of categories holding string lists; missing entries get their defaults and are saved.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class Configuration
{
    private final File file;
    private final Map<String, Map<String, List<String>>> categories = new TreeMap<>();
    private final Map<String, String> comments = new HashMap<>();
    private boolean changed;

    public Configuration(File file)
    {
        this.file = file;
        this.load();
    }

    public void load()
    {
        this.categories.clear();
        if(!this.file.exists())
            return;
        try
        {
            Map<String, List<String>> category = null;
            List<String> list = null;
            for(String raw : Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8))
            {
                String line = raw.trim();
                if(line.isEmpty() || line.startsWith("#"))
                    continue;
                // Only string-list entries are read here; Forge also reads single strings, numbers
                // and booleans.
                if(list != null)
                {
                    if(line.equals(">"))
                        list = null;
                    else
                        list.add(line);
                }
                else if(line.endsWith("{"))
                    category = this.categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), k -> new TreeMap<>());
                else if(line.equals("}"))
                    category = null;
                else if(category != null && line.startsWith("S:") && line.endsWith("<"))
                    category.put(line.substring(2, line.length() - 1).trim(), list = new ArrayList<>());
            }
        }
        catch(IOException e)
        {
            // An I/O failure is thrown here as UncheckedIOException; Forge's Configuration logs it
            // instead.
            throw new UncheckedIOException(e);
        }
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment)
    {
        Map<String, List<String>> values = this.categories.computeIfAbsent(category, k -> new TreeMap<>());
        this.comments.put(category + "." + name, comment);
        if(!values.containsKey(name))
        {
            values.put(name, new ArrayList<>(Arrays.asList(defaultValues)));
            this.changed = true;
        }
        return values.get(name).toArray(new String[0]);
    }

    public boolean hasChanged()
    {
        return this.changed;
    }

    public void save()
    {
        StringBuilder builder = new StringBuilder("# Configuration file\n\n");
        this.categories.forEach((category, values) ->
        {
            builder.append(category).append(" {\n");
            values.forEach((name, list) ->
            {
                if(this.comments.containsKey(category + "." + name))
                    builder.append("    # ").append(this.comments.get(category + "." + name)).append('\n');
                builder.append("    S:").append(name).append(" <\n");
                list.forEach(value -> builder.append("        ").append(value).append('\n'));
                builder.append("     >\n");
            });
            builder.append("}\n\n");
        });
        try
        {
            if(this.file.getParentFile() != null)
                Files.createDirectories(this.file.getParentFile().toPath());
            Files.write(this.file.toPath(), builder.toString().getBytes(StandardCharsets.UTF_8));
            this.changed = false;
        }
        catch(IOException e)
        {
            // Thrown here as well, where Forge logs the failed save.
            throw new UncheckedIOException(e);
        }
    }
}
