// Stand-in for the Forge mod loader and the game's start: loads one @Mod the way Forge does, starts the server and client levels, and lets players join.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class StandInLauncher
{
    private static Object mod;
    /** The mod's classes, as Forge's scan data gives them to other mods (JEI finds its plugins there). */
    public static final List<Class<?>> SCAN_DATA = new ArrayList<>();
    private static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();

    private StandInLauncher() {}

    /** Starts the mod named by the first argument and prints what it registered. */
    public static void main(String[] args)
    {
        if(args.length != 1)
            throw new IllegalArgumentException("Usage: StandInLauncher <@Mod class>");
        launch(args[0]);
        System.out.println(report());
    }

    /** Loads the @Mod class once per JVM (later calls return the same instance); the game directory is FMLPaths.GAMEDIR. */
    public static synchronized Object launch(String modClassName)
    {
        if(mod != null)
            return mod;
        try
        {
            Class<?> modClass = Class.forName(modClassName, true, Thread.currentThread().getContextClassLoader());
            Mod annotation = modClass.getAnnotation(Mod.class);
            if(annotation == null)
                throw new IllegalArgumentException(modClassName + " has no @Mod annotation");
            checkModsToml(modClass, annotation.value());
            ModLoadingContext.get().setActiveNamespace(annotation.value());
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            mod = modClass.getDeclaredConstructor().newInstance();
            injectEventBusSubscribers(modClass, annotation.value(), modBus);

            fireRegistryEvents(modBus);
            loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
            loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
            // Forge runs the listeners of a parallel dispatch event on worker threads,
            // concurrently across mods, and runs the enqueued work on the main thread afterwards.
            // dispatch posts on the calling thread and then runs the queue, so listeners here
            // never run concurrently.
            dispatch(modBus, new FMLCommonSetupEvent());
            if(FMLEnvironment.dist == Dist.CLIENT)
            {
                dispatch(modBus, new FMLClientSetupEvent());
                modBus.post(new ModelEvent.RegisterAdditional(new HashSet<>()));
                modBus.post(new EntityRenderersEvent.RegisterRenderers());
                modBus.post(new RegisterClientReloadListenersEvent(RELOAD_LISTENERS));
                ClientTooltipComponentManager.init();
                reloadResources();
                // The client's resource load: particle providers and shaders.
                modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
                modBus.post(new RegisterShadersEvent());
            }
            loadLanguage();
            loadTags();
            startServer();
            return mod;
        }
        catch(ReflectiveOperationException | IOException | URISyntaxException e)
        {
            throw new RuntimeException("Could not load " + modClassName, e);
        }
    }

    /** Forge loads only a mod whose id its jar's META-INF/mods.toml lists. */
    private static void checkModsToml(Class<?> modClass, String modId)
    {
        URL url = modClass.getClassLoader().getResource("META-INF/mods.toml");
        if(url == null)
            throw new IllegalStateException("No META-INF/mods.toml for " + modClass.getName());
        List<? extends com.electronwill.nightconfig.core.Config> mods = com.electronwill.nightconfig.toml.TomlFormat.instance().createParser().parse(url).get("mods");
        if(mods == null || mods.stream().noneMatch(entry -> modId.equals(entry.get("modId"))))
            throw new IllegalStateException("META-INF/mods.toml does not list the mod " + modId);
    }

    /** Registers the mod's @Mod.EventBusSubscriber classes for this side on their bus, as Forge does after construction. */
    private static void injectEventBusSubscribers(Class<?> modClass, String modId, IEventBus modBus) throws IOException, URISyntaxException, ClassNotFoundException
    {
        Path location = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
        List<String> names = new ArrayList<>();
        try(Stream<Path> files = Files.walk(root))
        {
            files.map(file -> root.relativize(file).toString().replace('\\', '/')).filter(name -> name.endsWith(".class")).sorted().forEach(names::add);
        }
        for(String name : names)
        {
            // Forge finds @Mod.EventBusSubscriber classes from annotation scan data without
            // loading the mod's other classes. Here every class file under the mod's code location
            // is loaded (not initialized) and added to SCAN_DATA.
            Class<?> clazz = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
            SCAN_DATA.add(clazz);
            Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
            if(subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) || !List.of(subscriber.value()).contains(FMLEnvironment.dist))
                continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(clazz);
        }
    }

    /** The client's resource reload (as on start or F3+T): the renderers are rebuilt, then the mods' listeners run. */
    public static void reloadResources()
    {
        Minecraft.m_91087_().m_91290_().m_6213_(null);
        // Forge's reload passes a real resource manager and also runs listeners that are only
        // PreparableReloadListener. Here the manager is null, so a listener that reads it would
        // fail, and only ResourceManagerReloadListener instances are called.
        for(PreparableReloadListener listener : RELOAD_LISTENERS)
        {
            if(listener instanceof ResourceManagerReloadListener resourceListener)
                resourceListener.m_6213_(null);
        }
    }

    private static void fireRegistryEvents(IEventBus modBus)
    {
        // Blocks, fluid types, fluids and items first, as Forge does; then the rest in the order they were made.
        Set<ForgeRegistry<?>> ordered = new LinkedHashSet<>();
        ordered.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        ordered.add((ForgeRegistry<?>) ForgeRegistries.FLUID_TYPES.get());
        ordered.add((ForgeRegistry<?>) ForgeRegistries.FLUIDS);
        ordered.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        ordered.addAll(ForgeRegistry.all());
        ordered.forEach(registry -> modBus.post(new RegisterEvent(registry)));
    }

    private static void dispatch(IEventBus modBus, ParallelDispatchEvent event)
    {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static void loadConfigs(ModConfig.Type type, Path dir) throws IOException
    {
        for(ModConfig config : ModLoadingContext.get().getConfigs())
        {
            if(config.getType() != type)
                continue;
            Path file = dir.resolve(config.getFileName());
            Path defaults = FMLPaths.GAMEDIR.get().resolve(FMLConfig.defaultConfigPath()).resolve(config.getFileName());
            Files.createDirectories(dir);
            if(type == ModConfig.Type.SERVER && !Files.exists(file) && Files.exists(defaults))
                Files.copy(defaults, file);
            CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
            data.load();
            ForgeConfigSpec spec = config.getSpec();
            if(spec.correct(data) > 0 || !Files.exists(file))
                data.save();
            // Forge posts ModConfigEvent.Loading on the mod bus once a config is loaded, and it
            // watches the file so that edits are reloaded. Neither happens here, so the mod sees
            // the values only through its spec, and the file is read just this once.
            spec.setConfig(data);
        }
    }

    private static void startServer() throws IOException, URISyntaxException
    {
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        // The server reads every recipe of the data folders (<namespace>/recipes/<path>.json).
        Map<ResourceLocation, JsonObject> recipes = new LinkedHashMap<>();
        forEachResource("data", (path, file) -> {
            String[] parts = path.split("/", 3);
            if(parts.length == 3 && parts[1].equals("recipes") && path.endsWith(".json"))
                recipes.put(new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - 5)), JsonParser.parseString(read(file)).getAsJsonObject());
        });
        server.m_129894_().m_5787_(recipes);
        loadConfigs(ModConfig.Type.SERVER, FMLPaths.GAMEDIR.get().resolve("world").resolve("serverconfig"));
        Minecraft.m_91087_().f_91073_ = new ClientLevel(Level.f_46428_);
    }

    /**
     * A player joins the server: a server player with its connection, and its copy with the same id in the client
     * level. The first player to join is the client's own player.
     */
    public static ServerPlayer joinPlayer(String name)
    {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft minecraft = Minecraft.m_91087_();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        Connection toClient = new Connection();
        Connection toServer = new Connection();
        ClientPacketListener clientListener = new ClientPacketListener(toServer);
        toClient.setReceiver(clientListener);
        server.m_6846_().m_11261_(toClient, player);
        toServer.setReceiver(player.f_8906_);
        AbstractClientPlayer copy = minecraft.f_91074_ == null ? new LocalPlayer(minecraft.f_91073_, profile, clientListener) : new RemotePlayer(minecraft.f_91073_, profile);
        copy.m_20234_(player.m_19879_());
        minecraft.f_91073_.m_7967_(copy);
        if(copy instanceof LocalPlayer local)
        {
            minecraft.f_91074_ = local;
            minecraft.f_91072_ = new MultiPlayerGameMode(clientListener);
        }
        return player;
    }

    private static void loadLanguage() throws IOException, URISyntaxException
    {
        forEachResource("assets", (path, file) -> {
            // Only en_us.json files are read. The game instead loads the selected language on top
            // of en_us, so any other language's files are ignored here.
            if(path.endsWith("/lang/en_us.json"))
                Language.m_128107_().putAll(new Gson().fromJson(read(file), new TypeToken<Map<String, String>>() {}.getType()));
        });
    }

    private static void loadTags() throws IOException, URISyntaxException
    {
        Map<String, ForgeRegistry<?>> byFolder = new LinkedHashMap<>();
        for(ForgeRegistry<?> registry : ForgeRegistry.all())
        {
            String name = registry.getRegistryKey().m_135782_().m_135815_();
            byFolder.put(Set.of("block", "item", "fluid", "entity_type", "game_event").contains(name) ? name + "s" : name, registry);
        }
        Map<ForgeRegistry<?>, Map<ResourceLocation, List<String>>> raw = new LinkedHashMap<>();
        forEachResource("data", (path, file) -> {
            // <namespace>/tags/<registry folder>/<tag path>.json
            String[] parts = path.split("/", 4);
            if(parts.length < 4 || !parts[1].equals("tags") || !path.endsWith(".json"))
                return;
            String rest = parts[2] + "/" + parts[3];
            byFolder.forEach((folder, registry) -> {
                if(!rest.startsWith(folder + "/"))
                    return;
                ResourceLocation id = new ResourceLocation(parts[0], rest.substring(folder.length() + 1, rest.length() - 5));
                JsonObject json = JsonParser.parseString(read(file)).getAsJsonObject();
                List<String> values = raw.computeIfAbsent(registry, r -> new LinkedHashMap<>()).computeIfAbsent(id, i -> new ArrayList<>());
                if(json.has("replace") && json.get("replace").getAsBoolean())
                    values.clear();
                // The Forge-specific "remove" list of a tag file is not read, so entries listed
                // there stay in the tag.
                JsonArray array = json.getAsJsonArray("values");
                for(JsonElement element : array)
                    values.add(element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString());
            });
        });
        raw.forEach(StandInLauncher::bindTags);
    }

    private static <V> void bindTags(ForgeRegistry<V> registry, Map<ResourceLocation, List<String>> raw)
    {
        raw.keySet().forEach(id -> registry.bindTag(TagKey.m_203882_(registry.getRegistryKey(), id), resolveTag(registry, raw, id, new HashSet<>())));
    }

    private static <V> Set<V> resolveTag(ForgeRegistry<V> registry, Map<ResourceLocation, List<String>> raw, ResourceLocation id, Set<ResourceLocation> visiting)
    {
        Set<V> values = new LinkedHashSet<>();
        if(!visiting.add(id))
            throw new IllegalStateException("Tag " + id + " includes itself");
        for(String entry : raw.getOrDefault(id, List.of()))
        {
            if(entry.startsWith("#"))
            {
                values.addAll(resolveTag(registry, raw, new ResourceLocation(entry.substring(1)), visiting));
                continue;
            }
            // Every id that the registry does not know is dropped quietly, whether or not its
            // entry has "required": false. In the game, a missing required entry makes the whole
            // tag fail to load.
            V value = registry.getValue(new ResourceLocation(entry));
            if(value != null)
                values.add(value);
        }
        visiting.remove(id);
        return values;
    }

    private static String read(Path file)
    {
        try(Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8))
        {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while((n = reader.read(buffer)) > 0)
                builder.append(buffer, 0, n);
            return builder.toString();
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** Calls the consumer with each file under a top folder of the classpath (folders and jars), as a path below that folder. */
    public static void forEachResource(String root, BiConsumer<String, Path> consumer) throws IOException, URISyntaxException
    {
        Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(root);
        while(urls.hasMoreElements())
        {
            URI uri = urls.nextElement().toURI();
            Path base;
            if("jar".equals(uri.getScheme()))
            {
                FileSystem fileSystem;
                try
                {
                    fileSystem = FileSystems.newFileSystem(uri, Map.of());
                }
                catch(FileSystemAlreadyExistsException e)
                {
                    fileSystem = FileSystems.getFileSystem(uri);
                }
                base = fileSystem.getPath(root);
            }
            else
            {
                base = Paths.get(uri);
            }
            try(Stream<Path> files = Files.walk(base))
            {
                for(Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator)
                    consumer.accept(base.relativize(file).toString().replace('\\', '/'), file);
            }
        }
    }

    /** What the mod registered, by registry, then the configs and tags it has. */
    public static String report()
    {
        String namespace = ModLoadingContext.get().getActiveNamespace();
        StringBuilder builder = new StringBuilder("Loaded mod " + namespace + " from " + mod.getClass().getName() + " in " + FMLPaths.GAMEDIR.get() + "\n");
        for(ForgeRegistry<?> registry : ForgeRegistry.all())
        {
            List<String> ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals(namespace)).map(ResourceLocation::m_135815_).toList();
            if(!ids.isEmpty())
                builder.append("  ").append(registry.getRegistryKey().m_135782_()).append(" (").append(ids.size()).append("): ").append(String.join(", ", ids)).append('\n');
        }
        for(ModConfig config : ModLoadingContext.get().getConfigs())
            builder.append("  config ").append(config.getType().extension()).append(": ").append(config.getFileName()).append('\n');
        for(ForgeRegistry<?> registry : ForgeRegistry.all())
            registry.tags().stream().forEach(tag -> builder.append("  tag ").append(registry.getRegistryKey().m_135782_().m_135815_()).append(" #").append(tag.getKey().location()).append(": ").append(tag.stream().map(v -> String.valueOf(((ForgeRegistry) registry).getKey(v))).toList()).append('\n'));
        return builder.toString();
    }
}
