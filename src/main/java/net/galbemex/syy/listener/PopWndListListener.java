package net.galbemex.syy.listener;

import java.util.List;

import net.galbemex.syy.bean.ModelVO;

/**
 * 弹窗回调接口抽象类
 */
public abstract class PopWndListListener implements PopWndList {

    /**
     * 多项选择
     */
    @Override
    public void Select(List<Integer> id) { }

    /**
     * 单项选择
     */
    @Override
    public void SelectSingle(int id) { }

    /**
     * 单项选择
     */
    @Override
    public void SelectSingleTwo(int id) { }

    /**
     * 选择人员
     */
    @Override
    public void CheckSingle(String id, String name) { }

    /**
     * 选择语音类型
     */
    @Override
    public void Voice(String voice) { }

    /**
     * 选择地图
     */
    @Override
    public void Map(String map) { }

    /**
     * 修改备注名称
     */
    @Override
    public void Text(String text) { }

    /**
     * 其他
     */
    @Override
    public void ModelVOs(int id, List<ModelVO> modevos) { }
}
