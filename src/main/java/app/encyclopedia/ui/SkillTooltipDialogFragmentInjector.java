package app.encyclopedia.ui;

/** The fragment component's injector of SkillTooltipDialogFragment (FragmentCImpl implements it). */
public interface SkillTooltipDialogFragmentInjector {
}
