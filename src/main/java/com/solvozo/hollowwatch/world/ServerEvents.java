/*
 * Forge event hooks that drive the mod on the server. They run the scheduler, shield held players
 * from outside harm, block totems during executions unless configured otherwise, register commands
 * and reset execution tracking on shutdown.
 */
package com.solvozo.hollowwatch.world;

import com.solvozo.hollowwatch.command.HwCommand;
import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.entity.ExecutionTracker;
import com.solvozo.hollowwatch.registry.ModDamageTypes;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hollowwatch", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerEvents {
    private ServerEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = event.getServer();
        if (server.m_129921_() % 20 == 0) {
            HollowwatchScheduler.get(server).tick(server);
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player p
                && ExecutionTracker.isHeld(p.m_20148_())
                && !event.getSource().m_276093_(ModDamageTypes.DEVOURED)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTotem(LivingUseTotemEvent event) {
        if (event.getEntity() instanceof Player p
                && ExecutionTracker.isVictim(p.m_20148_())
                && !HwConfig.COMMON.totemCancelsExecution.get()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        HwCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        ExecutionTracker.clear();
    }
}
