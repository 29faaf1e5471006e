// Stand-in for Fragmentation's FragmentAnimator (me.yokeyword.fragmentation.anim): the enter and exit anim ids of fragment transitions.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    private int enter, exit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() { return enter; }

    public int getExit() { return exit; }
}
