/*
 * Adds extra pages to the aura effects research entry after `ResearchPages.visible` has built its
 * page list. Registered aura ids are kept only when their own research page is completed and they
 * are not blacklisted. They are sorted and split into list pages of up to four ids each. The
 * result replaces the returned list.
 */
package solvedor.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import solvedor.aura.AuraEffectRegistry;
import solvedor.aura.AuraEffectsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.research.ResearchPage;
import tc4revival.research.ResearchPages;

@Mixin(value = ResearchPages.class, remap = false)
public abstract class AuraResearchPagesMixin {

    /**
     * Injecting at RETURN means the callback already holds the pages the original method computed.
     */
    @Inject(method = "visible", at = @At("RETURN"), cancellable = true)
    private void gadomancy$learnedAuraPages(final String pageId,
                                            final Predicate<String> completedPages,
                                            final Map<String, Integer> inventoryAspects,
                                            final CallbackInfoReturnable<List<ResearchPage>> callback) {
        if (!pageId.equals("gadomancy:aura_effects")) return;

        // An aura id such as "a:b" counts as learned when page "gadomancy:aura/a/b" is completed;
        // sorting keeps page order stable.
        final List<String> learnedAuraPages = AuraEffectRegistry.effects().keySet().stream()
                .filter(auraId -> completedPages.test("gadomancy:aura/" + auraId.replace(':', '/')))
                .filter(auraId -> !AuraEffectsConfig.BLACKLIST.get().contains(auraId))
                .sorted()
                .toList();
        // With nothing learned, no list page is added and the original list stays unchanged.
        if (learnedAuraPages.isEmpty()) return;

        // Append one aura effect list page per four learned auras
        final List<ResearchPage> pages = new ArrayList<>(callback.getReturnValue());
        // Nine auras give starts 0, 4 and 8, so three pages hold 4, 4 and 1 ids.
        for (int start = 0; start < learnedAuraPages.size(); start += 4) {
            final JsonObject json = new JsonObject();
            json.addProperty("type", "gadomancy:aura_effect_list");

            final JsonObject data = new JsonObject();
            final JsonArray auras = new JsonArray();
            for (int i = start; i < Math.min(start + 4, learnedAuraPages.size()); i++) {
                auras.add(learnedAuraPages.get(i));
            }
            data.add("aspects", auras);
            json.add("data", data);
            pages.add(ResearchPage.decode(json));
        }
        // `List.copyOf` returns an unmodifiable list, as callers may expect.
        callback.setReturnValue(List.copyOf(pages));
    }
}
