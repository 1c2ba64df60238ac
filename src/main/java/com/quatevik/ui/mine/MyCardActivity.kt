/*
 * Shows the user's cards in a pull-to-refresh list and switches between an add mode and a delete
 * mode. The presenter's getMyCards result arrives in setMyCards, which replaces the adapter data,
 * and the outcome of deleteCard arrives in deleteResult. The isAdd flag is the shared state. In
 * add mode, tapping a card opens MyCardEditDialog, and the bottom button opens a type picker that
 * leads to AddSafeCardActivity. In delete mode, the button collects the checked cards and asks for
 * confirmation. A RefreshCards event or a successful delete reloads the list through init.
 */
package com.quatevik.ui.mine

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.library.RefreshCards
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.ItemChooseBean
import com.quatevik.bean.MyCardBean
import com.quatevik.ui.dialog.MyCardEditDialog
import com.quatevik.ui.mine.adapter.MyCardAdapter
import com.quatevik.ui.mine.contract.MyCardContract
import com.quatevik.ui.mine.presenter.MyCardPresenter
import com.quatevik.widget.ChoosePickerDialog
import kotlinx.android.synthetic.main.activity_my_card.*
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class MyCardActivity : BaseMvpActivity<MyCardPresenter>(), MyCardContract.View {

    /**
     * Created in initView over mData; being lateinit, any use before initView throws.
     */
    private lateinit var myCardAdapter: MyCardAdapter
    /**
     * Picker entries; the add flow maps positions 0, 1 and 2 to typeIds 1, 2 and 3.
     */
    val cardType:List<ItemChooseBean> = listOf(ItemChooseBean("1","特种作业操作证"),
        ItemChooseBean("2","安全生产培训合格证"),
        ItemChooseBean("3","CA证书"))
    private  var mData : MutableList<MyCardBean.ItemsBean> = mutableListOf()
    /**
     * True in add mode and false in delete mode; flipped by the top-right button and again after a
     * successful delete.
     */
    private var isAdd : Boolean = true
    /**
     * Captured from the add button in initView, together with addCardBackground, so updateUI can
     * restore both after delete mode has replaced them.
     */
    private var addCardText: CharSequence? = null
    private var addCardBackground: Drawable? = null

    override fun createPresenter(): MyCardPresenter =MyCardPresenter()
    override fun getLayoutId(): Int = R.layout.activity_my_card

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }
        // Registration lets the RefreshCards subscriber below receive events; onDestroy
        // unregisters.
        EventBusUtils.registerIfNotRegistered(this);
        tvTopTitle.text = "我的证件"
        tvTopRight.text="管理"
        addCardText = tvAddCard.text
        addCardBackground = tvAddCard.background
        rvCardList.layoutManager = LinearLayoutManager(this)
        myCardAdapter =  MyCardAdapter(mData)
        rvCardList.adapter = myCardAdapter

        // Item taps do nothing in delete mode; there, selection comes only from the child click
        // listener.
        myCardAdapter.setOnItemClickListener { adapter, view, position ->
            if(isAdd)
            {
                val bean = adapter.getItem(position) as MyCardBean.ItemsBean
                // typeId 1 maps to SPECIAL, 2 to SAFE, and any other value, including 3, to CA.
                val type = when(bean.typeId)
                {
                    1-> MyCardEditDialog.EditType.SPECIAL
                    2->MyCardEditDialog.EditType.SAFE
                    else->{
                        MyCardEditDialog.EditType.CA
                    }
                }
                val dialog = MyCardEditDialog(this,type,bean)
                dialog.show()

                // Editing opens AddSafeCardActivity with the existing bean, so the same screen
                // serves both add and edit.
                dialog.setOnEditClick {
                    val bundle = Bundle()
                    bundle.putSerializable("bean",bean)
                    startClass(AddSafeCardActivity::class.java,bundle)
                    dialog.dismiss()
                }
            }
        }

        // Toggles isCheck, which the delete branch later reads to build the id list; this runs in
        // either mode because nothing checks isAdd.
        myCardAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as MyCardBean.ItemsBean
            data.isCheck = !data.isCheck
            adapter.notifyDataSetChanged()
        }

        tvAddCard.setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View?) {
                if(isAdd) // 添加证件
                {
                    val dialog = ChoosePickerDialog(
                        this@MyCardActivity,
                        cardType as MutableList<ItemChooseBean>,
                        object : ChoosePickerDialog.ViewClickCallBack {
                            override fun clickCallBack(item: ItemChooseBean, pos: Int) {
                                val bundle = Bundle()
                                val bean = MyCardBean.ItemsBean()
                                // The first picker entry gives typeId 1, the second typeId 2 and
                                // the CA entry typeId 3.
                                if(pos == 0) // 特种作业证
                                {
                                    // Example: picking the third entry, CA, lands in the else
                                    // branch and gives typeId 3 with typeName taken from the item.
                                    bean.typeId = 1
                                }
                                else if(pos == 1) {
                                    bean.typeId = 2
                                }
                                else{
                                    bean.typeId = 3
                                }
                                bean.typeName = item.name
                                bundle.putSerializable("bean",bean)
                                startClass(AddSafeCardActivity::class.java,bundle)
                            }
                        }
                    )
                    dialog.show()
                }
                else{ // 删除证件
                    // Builds comma-terminated lists: checked cards with ids 5 and 8 give ids
                    // "5,8,". The ids string keeps its trailing comma when it is passed to
                    // deleteCard.
                    var ids=""
                    var names=""
                    myCardAdapter.data.forEach {data->
                        if(data.isCheck)
                        {
                            ids +=(data.id.toString()+",")
                            names += (data.typeName+",")
                        }
                    }

                    // An empty ids string means no card is checked, so no confirmation dialog is
                    // shown.
                    if(ids.isEmpty()) {
                        toastMsg("请选择要删除的证件")
                        return
                    }

                    // Drops the trailing comma, so "A,B," becomes "A,B". names is non-empty here
                    // because each checked card appended at least a comma.
                    names= names.substring(0,names.length-1)
                    val commonDialog = CommonDialog(this@MyCardActivity,"删除证件","您确认要删除 - 我的证件\n"+names,true,"取消","确认")
                    commonDialog.show()
                    commonDialog.setLeftClick {
                        commonDialog.dismiss()
                    }
                    commonDialog.setRightClick {
                        commonDialog.dismiss()
                        // Deletion is requested only on confirm; its outcome comes back through
                        // deleteResult.
                        mPresenter.deleteCard(ids)
                    }
                }
            }

        })
        tvTopRight.setOnClickListener(object: DebouncedClickListener(){
            override fun click(view: View?) {
                // Each tap flips isOpen on every loaded card together with isAdd, and
                // notifyDataSetChanged redraws the items with the new flags.
                myCardAdapter.data.forEach { data->
                    data.isOpen = !data.isOpen
                }
                myCardAdapter.notifyDataSetChanged()
                isAdd = !isAdd
                updateUI()
            }

        })

        // Pull-to-refresh reloads for the logged-in user id; setMyCards ends the refresh
        // indicator.
        refreshLayout.setOnRefreshListener {
            mPresenter?.getMyCards(LoginUtil.userId)
        }
    }

    private fun updateUI()
    {
        // In add mode the bottom button is restored to its original add text and background.
        if(isAdd) {
            tvAddCard.visibility = View.VISIBLE
            tvAddCard.text = addCardText
            tvAddCard.background = addCardBackground

        }
        else
        {
            tvAddCard.visibility = View.VISIBLE
            tvAddCard.text ="删除"
            tvAddCard.setBackgroundResource(R.drawable.corners_cancel_btn)


        }
    }


    override fun setMyCards(bean: MyCardBean?) {

        // A null bean passes null to setNewData. The empty view is set only when items is present
        // but has zero entries.
        myCardAdapter.setNewData(bean?.items)
        if(bean?.items?.size==0)
        {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view,null)
            emptyView.findViewById<TextView>(R.id.title).text = "暂无证件"
            myCardAdapter.setEmptyView(emptyView)
        }
        // Runs on every result, so it ends the indicator started by either init's autoRefresh or a
        // pull.
        refreshLayout.finishRefresh(200)

    }

    override fun deleteResult(result: Boolean) {
        if(result)
        {
            // Delete is reachable only with isAdd false, so flipping it returns to add mode. init
            // then reloads the list, and updateUI restores the add button.
            isAdd = !isAdd
            toastMsg("删除成功")
            init()
            updateUI()
        }
        else{
            toastMsg("删除失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshCards)
    {
        // A RefreshCards event reloads the list on the main thread.
        init()
    }

    override fun init() {
        // autoRefresh shows the indicator, the explicit getMyCards call requests the data, and
        // setMyCards closes the indicator.
        refreshLayout.autoRefresh()
        mPresenter?.getMyCards(LoginUtil.userId)
    }
}
