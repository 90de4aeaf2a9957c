// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.server.HostLog;
import net.minecraftforge.fml.config.IConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A list of typed, commented values bound to one TOML file. Missing, out-of-range or wrongly typed
 * values are replaced by their defaults and the file is rewritten; the file is read again whenever
 * its modification time (or size) changes (looked at on get, at most every 20 ms).
 */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig file;
    private String label;
    private long stamp = Long.MIN_VALUE;
    private long lastCheck;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /**
     * Forge opens, corrects and saves config files through its own config tracker when a mod's
     * config is loaded. In this stub the spec does that itself and writes a file of defaults when
     * none exists.
     */
    @Override
    public synchronized void bindFile(Path path, String label) {
        this.label = label;
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = CommentedFileConfig.builder(path, TomlFormat.instance())
                .preserveInsertionOrder().sync().writingMode(WritingMode.REPLACE).build();
        if (Files.exists(path)) {
            read("loaded");
        } else {
            write();
            HostLog.line("config", "wrote " + label);
        }
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Writes the current values, with their comments, to the file. */
    public synchronized void save() {
        if (file == null) throw new IllegalStateException("Cannot save config value before config is loaded.");
        write();
    }

    private void read(String verb) {
        file.load();
        List<String> fixed = new ArrayList<>();
        Map<List<String>, Object> kept = new LinkedHashMap<>();
        for (ConfigValue<?> v : values) {
            Object raw = file.get(v.path);
            if (raw != null && v.validator.test(raw)) {
                kept.put(v.path, raw);
            } else {
                kept.put(v.path, v.storedDefault());
                fixed.add(String.join(".", v.path) + (raw == null ? " (missing)" : " (invalid: " + raw + ")"));
            }
        }
        boolean unknown = countLeaves(file.valueMap()) != values.size();
        file.clear();
        kept.forEach(file::set);
        if (!fixed.isEmpty() || unknown) {
            write();
            HostLog.line("config", verb + " " + label + ", reset to default: "
                    + (fixed.isEmpty() ? "none (unknown keys removed)" : String.join(", ", fixed)));
        } else {
            stamp = stampOf();
            HostLog.line("config", verb + " " + label);
        }
    }

    private static int countLeaves(Map<String, Object> map) {
        int n = 0;
        for (Object o : map.values()) {
            n += o instanceof com.electronwill.nightconfig.core.Config c ? countLeaves(c.valueMap()) : 1;
        }
        return n;
    }

    private void write() {
        Map<List<String>, Object> current = new LinkedHashMap<>();
        for (ConfigValue<?> v : values) {
            Object raw = file.get(v.path);
            current.put(v.path, raw != null && v.validator.test(raw) ? raw : v.storedDefault());
        }
        file.clear();
        file.clearComments();
        current.forEach(file::set);
        sectionComments.forEach((p, c) -> file.setComment(p, c));
        for (ConfigValue<?> v : values) {
            if (!v.comment.isEmpty()) file.setComment(v.path, v.comment);
        }
        file.save();
        stamp = stampOf();
    }

    private long stampOf() {
        try {
            BasicFileAttributes a = Files.readAttributes(file.getNioPath(), BasicFileAttributes.class);
            return a.lastModifiedTime().to(java.util.concurrent.TimeUnit.NANOSECONDS) * 31 + a.size();
        } catch (IOException e) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Every get checks the file's timestamp at most once every 20 ms and rereads the file on the
     * caller's thread if it changed. Forge instead reloads through a file watcher and keeps a
     * cached value for each entry between reloads.
     */
    private synchronized Object raw(List<String> path) {
        if (file == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
        long t = System.nanoTime();
        if (t - lastCheck >= 20_000_000L) {
            lastCheck = t;
            long now = stampOf();
            if (now != stamp && now != Long.MIN_VALUE) read("reloaded");
        }
        return file.get(path);
    }

    private synchronized void setRaw(List<String> path, Object value) {
        if (file == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
        file.set(path, value);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment = "";

        public Builder() {
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T o = consumer.apply(this);
            if (!currentPath.isEmpty()) throw new IllegalStateException("Missing pop() for " + currentPath);
            return Pair.of(o, new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments)));
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            if (!comment.isEmpty()) sectionComments.put(List.copyOf(currentPath), comment);
            comment = "";
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalStateException("pop() without push()");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values) {
                if (v.path.equals(value.path)) throw new IllegalArgumentException("Duplicate config key " + v.path);
            }
            values.add(value);
            comment = "";
            return value;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(p);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max, comment));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max, comment));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path(path), defaultValue, comment));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                       Predicate<Object> elementValidator) {
            Predicate<Object> valid = o -> o instanceof List<?> l && l.stream().allMatch(elementValidator);
            List<? extends T> defaults = List.copyOf(defaultValue);
            return add(new ConfigValue<List<? extends T>>(path(path), defaults, valid, ForgeConfigSpec::<T>castList, comment));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<? extends T> castList(Object raw) {
        return List.copyOf((List<T>) raw);
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final Predicate<Object> validator;
        final Function<Object, T> read;
        final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, Function<Object, T> read, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.read = read;
            this.comment = comment;
        }

        Object storedDefault() {
            return stored(defaultValue);
        }

        /** The form the value takes in the TOML file. */
        Object stored(T value) {
            return value;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            Object raw = spec.raw(path);
            return raw == null ? defaultValue : read.apply(raw);
        }

        public void set(T value) {
            spec.setRaw(path, stored(value));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, o -> o instanceof Boolean, o -> (Boolean) o, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue,
                    o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max,
                    o -> ((Number) o).intValue(), withLine(comment, "Range: " + min + " ~ " + max));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue,
                    o -> o instanceof Number n && !Double.isNaN(n.doubleValue()) && n.doubleValue() >= min && n.doubleValue() <= max,
                    o -> ((Number) o).doubleValue(), withLine(comment, "Range: " + min + " ~ " + max));
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue, String comment) {
            super(path, defaultValue, o -> parse(defaultValue.getDeclaringClass(), o) != null,
                    o -> parse(defaultValue.getDeclaringClass(), o),
                    withLine(comment, "Allowed Values: " + String.join(", ",
                            Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).map(Enum::name).toList())));
        }

        private static <T extends Enum<T>> T parse(Class<T> type, Object o) {
            if (type.isInstance(o)) return type.cast(o);
            if (!(o instanceof String s)) return null;
            for (T c : type.getEnumConstants()) {
                if (c.name().equalsIgnoreCase(s)) return c;
            }
            return null;
        }

        @Override
        Object stored(T value) {
            return value.name();
        }
    }

    private static String withLine(String comment, String line) {
        return comment.isEmpty() ? line : comment + "\n" + line;
    }
}
