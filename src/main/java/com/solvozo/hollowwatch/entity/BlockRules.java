package com.solvozo.hollowwatch.entity;

import com.solvozo.hollowwatch.config.HwConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

/** Qué bloques puede romper el Hollowwatch, según gamerule y config. */
public final class BlockRules {
    private BlockRules() {}

    /** Con respectMobGriefing=true decide el evento de mobGriefing del nivel; si false, siempre puede. */
    public static boolean griefingAllowed(Level level, Entity e) {
        if (!HwConfig.COMMON.respectMobGriefing.get()) return true;
        return ForgeEventFactory.getMobGriefingEvent(level, e);
    }

    private static boolean matches(BlockState s, List<? extends String> entries) {
        for (String entry : entries) {
            if (entry.startsWith("#")) {
                ResourceLocation rl = ResourceLocation.m_135820_(entry.substring(1));
                if (rl != null && s.m_204336_(TagKey.m_203882_(Registries.f_256747_, rl))) return true;
            } else {
                ResourceLocation rl = ResourceLocation.m_135820_(entry);
                Block b = rl == null ? null : ForgeRegistries.BLOCKS.getValue(rl);
                if (b != null && s.m_60713_(b)) return true;
            }
        }
        return false;
    }

    public static boolean isNever(BlockState s) {
        return matches(s, HwConfig.COMMON.neverBreakable.get());
    }

    /** Romper durante la persecución: dos tags de bloque fijos y la lista alwaysBreakable.
     * Nunca aire, bloques irrompibles ni los de la lista neverBreakable. */
    public static boolean canBreakInChase(Level level, BlockPos pos, BlockState s) {
        if (s.m_60795_() || isNever(s)) return false;
        if (s.m_60800_(level, pos) < 0) return false; // bedrock y similares
        return s.m_204336_(BlockTags.f_13035_) || s.m_204336_(BlockTags.f_13106_)
                || matches(s, HwConfig.COMMON.alwaysBreakable.get());
    }

    /** Abrirse paso: lo mismo que en la persecución, además de puertas y bloques hasta maxBreakHardness. */
    public static boolean canBreakInBreach(Level level, BlockPos pos, BlockState s) {
        if (s.m_60795_() || isNever(s)) return false;
        float hardness = s.m_60800_(level, pos);
        if (hardness < 0) return false;
        if (canBreakInChase(level, pos, s)) return true;
        if (s.m_60734_() instanceof DoorBlock) return true;
        return hardness <= HwConfig.COMMON.maxBreakHardness.get();
    }

    public static boolean isGlass(BlockState s) {
        return s.m_204336_(Tags.Blocks.GLASS) || s.m_204336_(Tags.Blocks.GLASS_PANES);
    }

    /** ¿El bloque no tiene forma de colisión en esa posición? */
    public static boolean isPassable(Level level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        return s.m_60812_(level, pos).m_83281_();
    }
}
