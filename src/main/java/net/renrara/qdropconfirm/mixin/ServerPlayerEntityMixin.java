/*
 * Stops a server player's drop before any of its body runs whenever the mod's shouldConfirm says
 * the main-hand item needs confirming, so drop reports false.
 */
package net.renrara.qdropconfirm.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.renrara.qdropconfirm.QDropConfirmMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The server's twin of ClientPlayerEntityMixin, for players whose client has no mod.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerEntityMixin {

    @Inject(method = "drop(Z)Z", at = @At("HEAD"), cancellable = true)
    private void qdropconfirm$onDrop(boolean entireStack, CallbackInfoReturnable<Boolean> cir) {
        // The double cast reaches the target ServerPlayer, since the mixin class is not declared
        // as its subclass.
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (QDropConfirmMod.getInstance().shouldConfirm(player, player.getMainHandItem())) {
            cir.setReturnValue(false);
        }
    }
}
