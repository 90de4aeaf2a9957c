// Plain stand-in of the host (Minecraft 1.20.1): the vanilla commands the jobs type, their words parsed here.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Arrays;
import java.util.Locale;

/** /tp, /time, /setblock, /fill, /gamemode, /gamerule, /give, /summon and /attribute, for operators (level 2). */
public final class VanillaCommands {
    private VanillaCommands() {
    }

    private interface Handler {
        int run(CommandSourceStack source, String[] args) throws CommandSyntaxException;
    }

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        add(d, "tp", VanillaCommands::tp);
        add(d, "time", VanillaCommands::time);
        // Any mode word after the block is dropped, so setblock keep or destroy acts as replace
        // here.
        add(d, "setblock", (s, a) -> fill(s, new String[]{arg(a, 0), arg(a, 1), arg(a, 2), a[0], a[1], a[2], arg(a, 3)}));
        add(d, "fill", VanillaCommands::fill);
        add(d, "gamemode", VanillaCommands::gamemode);
        add(d, "gamerule", VanillaCommands::gamerule);
        add(d, "give", VanillaCommands::give);
        add(d, "summon", VanillaCommands::summon);
        add(d, "attribute", VanillaCommands::attribute);
    }

    private static void add(CommandDispatcher<CommandSourceStack> d, String name, Handler h) {
        // Unlike Minecraft, each command takes one whitespace-split greedy string, with no typed
        // arguments or suggestions, and replies in plain untranslated text.
        d.register(Commands.m_82127_(name).requires(s -> s.m_6761_(2)).then(Commands.m_82129_("args", StringArgumentType.greedyString())
                .executes(c -> h.run(c.getSource(), StringArgumentType.getString(c, "args").trim().split("\\s+")))));
    }

    private static CommandSyntaxException error(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }

    private static String arg(String[] a, int i) throws CommandSyntaxException {
        if (i >= a.length) throw error("Incomplete command");
        return a[i];
    }

    private static int ok(CommandSourceStack s, String text, int result) {
        s.m_288197_(() -> Component.m_237113_(text), true);
        return result;
    }

    /** A number, or {@code ~} / {@code ~n} relative to base. */
    private static double num(String w, double base) throws CommandSyntaxException {
        try {
            return w.startsWith("~") ? base + (w.length() > 1 ? Double.parseDouble(w.substring(1)) : 0.0) : Double.parseDouble(w);
        } catch (NumberFormatException e) {
            throw error("Expected a number: " + w);
        }
    }

    private static Vec3 vec(CommandSourceStack s, String[] a, int i) throws CommandSyntaxException {
        Vec3 at = s.m_81371_();
        return new Vec3(num(arg(a, i), at.f_82479_), num(arg(a, i + 1), at.f_82480_), num(arg(a, i + 2), at.f_82481_));
    }

    private static ServerPlayer player(CommandSourceStack s, String name) throws CommandSyntaxException {
        // Only @s or an exact player name; Minecraft's other selectors such as @p, @a and @e are
        // not understood here.
        ServerPlayer p = name.equals("@s") ? s.m_81375_() : s.m_81377_().m_6846_().m_11255_(name);
        if (p == null) throw error("No player was found");
        return p;
    }

    /** tp [player] (x y z [yaw pitch] | player) [facing x y z] */
    private static int tp(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        int facing = Arrays.asList(a).indexOf("facing"), n = facing >= 0 ? facing : a.length, i = n % 2 == 0 ? 1 : 0;
        Entity who = i == 1 ? player(s, a[0]) : s.m_81375_();
        Vec3 to = n - i == 1 ? player(s, a[i]).m_20182_() : vec(s, a, i);
        float yaw = n - i >= 5 ? (float) num(a[i + 3], who.m_146908_()) : who.m_146908_();
        float pitch = n - i >= 5 ? (float) num(a[i + 4], who.m_146909_()) : who.m_146909_();
        if (facing >= 0) { // the eyes, at the destination, turn towards the point
            Vec3 d = vec(s, a, facing + 1).m_82546_(to.m_82520_(0.0, who.m_20192_(), 0.0));
            yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
            pitch = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));
        }
        who.m_8127_();
        who.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, yaw, pitch);
        who.m_5616_(yaw);
        who.m_5618_(yaw);
        who.f_19789_ = 0.0F;
        return ok(s, String.format(Locale.ROOT, "Teleported %s to %.2f, %.2f, %.2f (yaw %.1f, pitch %.1f)",
                who.m_7755_().getString(), to.f_82479_, to.f_82480_, to.f_82481_, yaw, pitch), 1);
    }

    private static int time(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        long t = switch (arg(a, 1)) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            // Minecraft's unit suffixes are not handled: 20s and 5t fail, and 1d parses as the
            // number 1 through Double.parseDouble.
            default -> (long) num(a[1], 0);
        };
        // Minecraft adds to each level's own time and takes only amounts with add; here the source
        // level's time is added for all levels, and named times work too.
        if (a[0].equals("add")) t += s.m_81372_().m_46468_();
        else if (!a[0].equals("set")) throw error("Unknown time command: " + a[0]);
        for (ServerLevel l : s.m_81377_().m_129785_()) l.m_8615_(t);
        return ok(s, "Set the time to " + t, (int) (t % 24000));
    }

    /** An id with optional properties, e.g. {@code oak_door[half=upper,facing=south]}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState block(String text) throws CommandSyntaxException {
        String[] parts = text.split("[\\[\\],=]");
        ResourceLocation id = ResourceLocation.m_135820_(parts[0]);
        Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) throw error("Unknown block type '" + parts[0] + "'");
        BlockState state = block.m_49966_();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            String key = parts[i], value = parts[i + 1];
            Property p = block.getProperties().stream().filter(q -> q.m_61708_().equals(key)).findFirst()
                    .orElseThrow(() -> error("Block " + id + " does not have property '" + key + "'"));
            Object v = p.m_6215_(value).orElse(null);
            if (v == null) throw error("Invalid value '" + value + "' for " + key);
            state = state.m_61124_(p, (Comparable) v);
        }
        return state;
    }

    /** fill x1 y1 z1 x2 y2 z2 block [replace|hollow]; setblock is the one-block form. */
    private static int fill(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        BlockPos p1 = BlockPos.m_274446_(vec(s, a, 0)), p2 = BlockPos.m_274446_(vec(s, a, 3));
        BlockState state = block(arg(a, 6));
        // Only hollow is recognised; keep, outline, destroy and a replace filter all act as plain
        // replace, unlike Minecraft.
        boolean hollow = a.length > 7 && a[7].equals("hollow");
        BlockPos lo = new BlockPos(Math.min(p1.m_123341_(), p2.m_123341_()), Math.min(p1.m_123342_(), p2.m_123342_()), Math.min(p1.m_123343_(), p2.m_123343_()));
        BlockPos hi = new BlockPos(Math.max(p1.m_123341_(), p2.m_123341_()), Math.max(p1.m_123342_(), p2.m_123342_()), Math.max(p1.m_123343_(), p2.m_123343_()));
        if ((long) (hi.m_123341_() - lo.m_123341_() + 1) * (hi.m_123342_() - lo.m_123342_() + 1) * (hi.m_123343_() - lo.m_123343_() + 1) > 32768) {
            throw error("Too many blocks in the specified area (maximum 32768)");
        }
        int changed = 0;
        for (BlockPos pos : BlockPos.m_121940_(lo, hi)) {
            boolean inside = pos.m_123341_() > lo.m_123341_() && pos.m_123341_() < hi.m_123341_() && pos.m_123342_() > lo.m_123342_()
                    && pos.m_123342_() < hi.m_123342_() && pos.m_123343_() > lo.m_123343_() && pos.m_123343_() < hi.m_123343_();
            if (s.m_81372_().m_7731_(pos, hollow && inside ? Blocks.AIR.m_49966_() : state, 2)) changed++;
        }
        if (changed == 0) throw error("No blocks were changed");
        return ok(s, "Changed " + changed + " block(s) to " + state, changed);
    }

    private static int gamemode(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        GameType mode = GameType.m_46402_(arg(a, 0));
        if (mode == null) throw error("Unknown game mode: " + a[0]);
        ServerPlayer p = a.length > 1 ? player(s, a[1]) : s.m_81375_();
        p.m_143403_(mode);
        return ok(s, "Set " + p.m_36316_().getName() + "'s game mode to " + mode.m_46405_(), 1);
    }

    private static int gamerule(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        // Only boolean rules are looked up here; Minecraft's integer game rules are unknown to
        // this stub.
        GameRules.Key<GameRules.BooleanValue> key = GameRules.keys().get(arg(a, 0));
        if (key == null) throw error("Unknown game rule: " + a[0]);
        GameRules.BooleanValue rule = s.m_81377_().getGameRules().m_46170_(key);
        if (a.length > 1 && !a[1].matches("true|false")) throw error("Invalid boolean '" + a[1] + "'");
        if (a.length > 1) rule.set(Boolean.parseBoolean(a[1]));
        return ok(s, "Gamerule " + a[0] + (a.length > 1 ? " is now set to: " : " is currently set to: ") + rule, rule.m_46223_() ? 1 : 0);
    }

    /** There is no inventory: a totem goes to the totem hand, anything else into the main hand. */
    private static int give(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        ServerPlayer p = player(s, arg(a, 0));
        ResourceLocation id = ResourceLocation.m_135820_(arg(a, 1));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.f_41852_) throw error("Unknown item '" + a[1] + "'");
        // The count goes through num, so ~ and fractions are accepted and truncated, without
        // Minecraft's lower bound of 1.
        int count = a.length > 2 ? (int) num(a[2], 0) : 1;
        if (item == Items.f_42747_) p.totemInHand = true;
        else p.mainHand = new ItemStack(item, count);
        return ok(s, "Gave " + count + " [" + id + "] to " + p.m_36316_().getName(), count);
    }

    /** Only the form the jobs type: attribute target minecraft:generic.armor base set value. */
    private static int attribute(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        ServerPlayer p = player(s, arg(a, 0));
        if (!String.join(" ", a).contains(" minecraft:generic.armor base set ")) throw error("Only 'attribute <target> minecraft:generic.armor base set <value>' is known");
        double value = num(arg(a, 4), 0);
        p.m_21051_(Attributes.f_22284_).m_22100_(value);
        return ok(s, "Base value for attribute Armor for entity " + p.m_36316_().getName() + " set to " + value, (int) value);
    }

    private static int summon(CommandSourceStack s, String[] a) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.m_135820_(arg(a, 0));
        EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity e = type == null ? null : type.m_20615_(s.m_81372_());
        // With fewer than three coordinates the given ones are ignored and the source position
        // used, where Minecraft reports an incomplete command.
        Vec3 at = a.length >= 4 ? vec(s, a, 1) : s.m_81371_();
        if (e != null) e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        if (e == null || !s.m_81372_().m_7967_(e)) throw error("Unable to summon entity " + a[0]);
        return ok(s, "Summoned new " + e.m_7755_().getString(), 1);
    }
}
