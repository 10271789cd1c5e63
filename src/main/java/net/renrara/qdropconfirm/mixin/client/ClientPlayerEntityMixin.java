/*
 * Intercepts the local player's drop of the main-hand item and asks the shared shouldConfirm
 * whether to hold it back for a second press; here the player is a LocalPlayer, so the handshake
 * bypass never applies.
 */
package net.renrara.qdropconfirm.mixin.client;

import net.minecraft.client.player.LocalPlayer;
import net.renrara.qdropconfirm.QDropConfirmMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public abstract class ClientPlayerEntityMixin {

    @Inject(method = "drop(Z)Z", at = @At("HEAD"), cancellable = true)
    private void qdropconfirm$onDrop(boolean entireStack, CallbackInfoReturnable<Boolean> cir) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        net.minecraft.world.item.ItemStack stack = player.getMainHandItem();
        if (!stack.isEmpty() && QDropConfirmMod.getInstance().shouldConfirm(player, stack)) {
            // Setting the return value at HEAD cancels the call, skipping the vanilla method body
            // entirely.
            cir.setReturnValue(false);
        }
    }
}
