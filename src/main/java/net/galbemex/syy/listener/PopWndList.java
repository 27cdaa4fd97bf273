package net.galbemex.syy.listener;

import java.util.List;

import net.galbemex.syy.bean.ModelVO;

/**
 * 弹窗回调接口
 */
public interface PopWndList {
    /**
     * 多项选择
     */
    void Select(List<Integer> id);

    /**
     * 单项选择
     */
    void SelectSingle(int id);

    /**
     * 单项选择
     */
    void SelectSingleTwo(int id);

    /**
     * 选择人员
     */
    void CheckSingle(String id, String name);

    /**
     * 选择语音类型
     */
    void Voice(String voice);

    /**
     * 选择地图
     */
    void Map(String map);

    /**
     * 修改备注名称
     */
    void Text(String text);

    /**
     * 其他
     */
    void ModelVOs(int id, List<ModelVO> modevos);

    /**
     * 取消选择
     */
    void Cancel();
}
