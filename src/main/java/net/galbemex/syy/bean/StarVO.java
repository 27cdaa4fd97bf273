/*
 * Plain value holder with four fields: a name, an int no that is 0 until set, and two strings,
 * day_game_stamina and jl_agc, that stay null until set, each reached only through its own getter
 * and setter with no checks or conversion.
 */
package net.galbemex.syy.bean;

public class StarVO {
    private String day_game_stamina;
    private String jl_agc;
    private String name;
    private int no;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getDay_game_stamina() {
        return day_game_stamina;
    }

    public void setDay_game_stamina(String day_game_stamina) {
        this.day_game_stamina = day_game_stamina;
    }

    public String getJl_agc() {
        return jl_agc;
    }

    public void setJl_agc(String jl_agc) {
        this.jl_agc = jl_agc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
