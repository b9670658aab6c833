package ads

/** A screen in the nav host that shows its own ad; the bottom ad container stays hidden under it. */
interface AdFragment
